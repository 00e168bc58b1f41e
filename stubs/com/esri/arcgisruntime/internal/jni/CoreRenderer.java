// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a renderer.
package com.esri.arcgisruntime.internal.jni;

public class CoreRenderer {
  private long mNativeHandle;

  public static CoreRenderer fromHandle(long handle) {
    if (handle == 0) {
      return null;
    }
    CoreRenderer renderer = new CoreRenderer();
    renderer.mNativeHandle = handle;
    return renderer;
  }

  public long getNativeHandle() {
    return mNativeHandle;
  }
}
