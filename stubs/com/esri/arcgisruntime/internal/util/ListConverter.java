// Stand-in for the map SDK (not served; README "Stand-ins"): copies a core array into a list.
package com.esri.arcgisruntime.internal.util;

import java.util.ArrayList;
import java.util.List;

import com.esri.arcgisruntime.internal.jni.CoreArray;

public final class ListConverter {
  private ListConverter() {
  }

  public static <E> List<E> toList(CoreArray array) {
    return new ArrayList<>(new CoreArrayList<E>(array));
  }
}
