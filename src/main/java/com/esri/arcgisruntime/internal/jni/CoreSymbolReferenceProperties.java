/*
 * Wraps a native object holding a minimum and a maximum scale, read and written through static
 * native methods keyed by the handle. Objects come from either constructor or are adopted from
 * native code with fromHandle. Each native object is destroyed once, when its wrapper is
 * finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSymbolReferenceProperties {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long nativeHandle;

  // native declarations
  private static native long nativeCreate();

  private static native long nativeCreateWithMinMaxScale(double minScale, double maxScale);

  protected static native void nativeDestroy(long handle);

  private static native double nativeGetMaxScale(long handle);

  private static native double nativeGetMinScale(long handle);

  private static native void nativeSetMaxScale(long handle, double maxScale);

  private static native void nativeSetMinScale(long handle, double minScale);

  public CoreSymbolReferenceProperties() {

    nativeHandle = nativeCreate();
  }

  public CoreSymbolReferenceProperties(double minScale, double maxScale) {

    // The arguments reach native code in min, max order; the Java code does not check that one is
    // smaller than the other.
    nativeHandle = nativeCreateWithMinMaxScale(minScale, maxScale);
  }

  public static CoreSymbolReferenceProperties fromHandle(long handle) {
    CoreSymbolReferenceProperties object = null;
    if (handle != 0) {
      // The public no-argument constructor has already called nativeCreate, so that fresh object
      // is destroyed here before the adopted handle replaces it; skipping this step would leak one
      // native object per call.
      object = new CoreSymbolReferenceProperties();
      if (object.nativeHandle != 0) {
        nativeDestroy(object.nativeHandle);
      }
      object.nativeHandle = handle;
    }

    return object;
  }

  private void dispose() {
    // Only the first call destroys the native object; later calls find the flag already set.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }

  public void setMaxScale(double maxScale) {
    nativeSetMaxScale(getNativeHandle(), maxScale);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public void setMinScale(double minScale) {
    nativeSetMinScale(getNativeHandle(), minScale);
  }

  public double getMaxScale() {
    return nativeGetMaxScale(getNativeHandle());
  }

  public double getMinScale() {
    return nativeGetMinScale(getNativeHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSymbolReferenceProperties.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
}
