// Stand-in for the map SDK (not served; README "Stand-ins"): a mutable core list; it holds the objects it is given.
package com.esri.arcgisruntime.internal.jni;

import java.util.ArrayList;
import java.util.List;

public class CoreVector {
  private final List<Object> mItems = new ArrayList<>();

  public int size() {
    return mItems.size();
  }

  public Object get(int index) {
    return mItems.get(index);
  }

  public void add(int index, Object item) {
    mItems.add(index, item);
  }

  public Object set(int index, Object item) {
    return mItems.set(index, item);
  }

  public Object remove(int index) {
    return mItems.remove(index);
  }

  public static CoreVector fromHandle(long handle) {
    return handle == 0 ? null : new CoreVector();
  }

  public long getHandle() {
    return 0;
  }
}
