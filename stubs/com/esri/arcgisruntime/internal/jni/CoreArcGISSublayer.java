// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the core's sublayers.
package com.esri.arcgisruntime.internal.jni;

public abstract class CoreArcGISSublayer {
  protected long nativeHandle;

  /**
   * Frees nothing here; the SDK releases the native object.
   */
  protected static void nativeDestroy(long handle) {
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public abstract boolean isLabelsEnabled();

  public abstract double getMaxScale();

  public abstract double getMinScale();

  public abstract float getOpacity();

  public abstract CoreRenderer getRenderer();
}
