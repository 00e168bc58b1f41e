// Stand-in for the map SDK (not served; README "Stand-ins"): a list view of a core array; each element is the value its core element holds.
package com.esri.arcgisruntime.internal.util;

import java.util.AbstractList;

import com.esri.arcgisruntime.internal.jni.CoreArray;

public final class CoreArrayList<E> extends AbstractList<E> {
  private final CoreArray mArray;

  public CoreArrayList(CoreArray array) {
    mArray = array;
  }

  @SuppressWarnings("unchecked")
  @Override
  public E get(int index) {
    return (E) ValueConverter.toJavaValue(mArray.get(index));
  }

  @Override
  public int size() {
    return mArray == null ? 0 : (int) mArray.size();
  }
}
