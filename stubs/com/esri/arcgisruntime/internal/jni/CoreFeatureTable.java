// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a feature table.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureTable {
  private long mHandle;

  public static CoreFeatureTable fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreFeatureTable peer = new CoreFeatureTable();
    peer.mHandle = handle;
    return peer;
  }

  public long getHandle() {
    return mHandle;
  }
}
