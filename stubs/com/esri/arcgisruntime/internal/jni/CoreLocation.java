// Stand-in for the map SDK (not served; README "Stand-ins"): a location of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreLocation {
  private long mHandle;

  public static CoreLocation fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreLocation peer = new CoreLocation();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
