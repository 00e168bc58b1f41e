// Stand-in for the map SDK (not served; README "Stand-ins"): a feature subtype of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureSubtype {
  private long mHandle;

  public static CoreFeatureSubtype fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreFeatureSubtype peer = new CoreFeatureSubtype();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
