// Stand-in for the map SDK (not served; README "Stand-ins"): a utility network tier of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTier {
  private long mHandle;

  public static CoreUtilityTier fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityTier peer = new CoreUtilityTier();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
