// Stand-in for the map SDK (not served; README "Stand-ins"): a spatial reference of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreSpatialReference {
  private long mHandle;

  public static CoreSpatialReference fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreSpatialReference peer = new CoreSpatialReference();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
