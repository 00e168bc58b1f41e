// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a location data source.
package com.esri.arcgisruntime.internal.jni;

public class CoreLocationDataSource {
  protected long handle;

  public long getHandle() {
    return handle;
  }

  protected static void nativeDestroy(long handle) {
  }
}
