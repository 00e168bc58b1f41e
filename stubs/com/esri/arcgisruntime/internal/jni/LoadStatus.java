// Stand-in for the map SDK (not served; README "Stand-ins"): the core's load states.
package com.esri.arcgisruntime.internal.jni;

public enum LoadStatus { LOADED, LOADING, FAILEDTOLOAD, NOTLOADED;

  public static LoadStatus fromValue(int value) {
    return values()[value];
  }
}
