// Stand-in for the map SDK (not served; README "Stand-ins"): a date-time of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreDateTime {
  private long mHandle;

  public static CoreDateTime fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreDateTime peer = new CoreDateTime();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
