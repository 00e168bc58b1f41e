// Stand-in for the map SDK (not served; README "Stand-ins"): an array of core elements.
package com.esri.arcgisruntime.internal.jni;

import java.util.ArrayList;
import java.util.List;

public class CoreArray {
  private final List<CoreElement> mElements = new ArrayList<>();

  public void add(CoreElement element) {
    mElements.add(element);
  }

  public long size() {
    return mElements.size();
  }

  public CoreElement get(long index) {
    return mElements.get((int) index);
  }

  public void dispose() {
    mElements.clear();
  }

  /**
   * Nonzero handles give a new empty array; the SDK wraps the native one.
   */
  public static CoreArray fromHandle(long handle) {
    return handle == 0 ? null : new CoreArray();
  }

  public long getHandle() {
    return 0;
  }
}
