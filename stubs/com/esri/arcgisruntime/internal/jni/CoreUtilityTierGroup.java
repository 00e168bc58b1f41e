// Stand-in for the map SDK (not served; README "Stand-ins"): a utility network tier group of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityTierGroup {
  private long mHandle;

  public static CoreUtilityTierGroup fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityTierGroup peer = new CoreUtilityTierGroup();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
