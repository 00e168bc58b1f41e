// Stand-in for the map SDK (not served; README "Stand-ins"): a GUID of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreGUID {
  private long mHandle;

  public static CoreGUID fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreGUID peer = new CoreGUID();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
