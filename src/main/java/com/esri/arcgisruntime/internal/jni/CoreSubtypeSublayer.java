/*
 * Exposes a subtype sublayer's labels, scale range, opacity and renderer by passing the inherited
 * handle to this class's own static native methods. The constructor is private, so instances are
 * built through fromHandle. Several getters override those of CoreArcGISSublayer, so they read
 * through this class's natives.
 */
package com.esri.arcgisruntime.internal.jni;

/**
 * Sublayer wrapper that reuses the handle field and nativeDestroy inherited from
 * CoreArcGISSublayer.
 */
public class CoreSubtypeSublayer extends CoreArcGISSublayer {

  private static native long nativeGetLabelDefinitions(long handle);

  private static native boolean nativeGetLabelsEnabled(long handle);

  private static native double nativeGetMaxScale(long handle);

  private static native double nativeGetMinScale(long handle);

  private static native float nativeGetOpacity(long handle);

  private static native long nativeGetRenderer(long handle);

  private static native long nativeGetSubtype(long handle);

  private static native void nativeSetLabelsEnabled(long handle, boolean labelsEnabled);

  private static native void nativeSetMaxScale(long handle, double maxScale);

  private static native void nativeSetMinScale(long handle, double minScale);

  private static native void nativeSetOpacity(long handle, float opacity);

  private static native void nativeSetRenderer(long handle, long rendererHandle);

  /**
   * Private, so code outside this class obtains instances only through fromHandle.
   */
  private CoreSubtypeSublayer() {
  }

  /**
   * A handle of 0 gives null. Otherwise any nonzero handle already in the inherited field is
   * destroyed first, and the wrapper then takes ownership of the given handle.
   */
  public static CoreSubtypeSublayer fromHandle(long handle) {
    CoreSubtypeSublayer object = null;
    if (handle != 0) {
      object = new CoreSubtypeSublayer();
      if (object.nativeHandle != 0) {
        nativeDestroy(object.nativeHandle);
      }
      object.nativeHandle = handle;
    }

    return object;
  }

  public CoreVector getLabelDefinitions() {
    return CoreVector.fromHandle(nativeGetLabelDefinitions(getNativeHandle()));
  }

  public CoreFeatureSubtype getSubtype() {
    return CoreFeatureSubtype.fromHandle(nativeGetSubtype(getNativeHandle()));
  }

  public void setLabelsEnabled(boolean labelsEnabled) {
    nativeSetLabelsEnabled(getNativeHandle(), labelsEnabled);
  }

  public void setMaxScale(double maxScale) {
    nativeSetMaxScale(getNativeHandle(), maxScale);
  }

  public void setMinScale(double minScale) {
    nativeSetMinScale(getNativeHandle(), minScale);
  }

  public void setOpacity(float opacity) {
    nativeSetOpacity(getNativeHandle(), opacity);
  }

  public void setRenderer(CoreRenderer renderer) {
    // A null renderer is sent as handle 0.
    nativeSetRenderer(getNativeHandle(), renderer != null ? renderer.getNativeHandle() : 0);
  }

  /**
   * Overrides the inherited getter so the value is read with this class's nativeGetLabelsEnabled;
   * the scale, opacity and renderer overrides below follow the same pattern.
   */
  @Override
  public boolean isLabelsEnabled() {
    return nativeGetLabelsEnabled(getNativeHandle());
  }

  @Override
  public double getMaxScale() {
    return nativeGetMaxScale(getNativeHandle());
  }

  @Override
  public double getMinScale() {
    return nativeGetMinScale(getNativeHandle());
  }

  @Override
  public float getOpacity() {
    return nativeGetOpacity(getNativeHandle());
  }

  @Override
  public CoreRenderer getRenderer() {
    return CoreRenderer.fromHandle(nativeGetRenderer(getNativeHandle()));
  }
}
