// Stand-in for the map SDK (not served; README "Stand-ins"): a utility network element of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreUtilityElement {
  private long mHandle;

  public static CoreUtilityElement fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreUtilityElement peer = new CoreUtilityElement();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
