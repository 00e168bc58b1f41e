/*
 * Read-only wrapper over a native utility association. Every getter passes the handle to a static
 * native method and converts the result: ints go through AssociationType.fromValue and handles
 * through the matching fromHandle. There are no setters and no public constructor, so instances
 * come from fromHandle. fromHandle takes ownership of a handle produced elsewhere, and that handle
 * is freed once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A utility network association between two network elements.
 */
public class CoreUtilityAssociation {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long nativeHandle;

  // native declarations
  protected static native void nativeDestroy(long handle);

  private static native int nativeGetAssociationType(long handle);

  private static native double nativeGetFractionAlongEdge(long handle);

  private static native long nativeGetFromElement(long handle);

  private static native long nativeGetGeometry(long handle);

  private static native long nativeGetGlobalId(long handle);

  private static native boolean nativeGetIsContainmentVisible(long handle);

  private static native long nativeGetToElement(long handle);

  protected CoreUtilityAssociation() {
  }

  /**
   * Returns null for handle 0. Otherwise the new wrapper owns the handle and frees it on
   * finalization, so it must not be freed elsewhere.
   */
  public static CoreUtilityAssociation fromHandle(long handle) {
    CoreUtilityAssociation object = null;
    if (handle != 0) {
      object = new CoreUtilityAssociation();
      if (object.nativeHandle != 0) {
        nativeDestroy(object.nativeHandle);
      }
      object.nativeHandle = handle;
    }

    return object;
  }

  private void dispose() {
    // compareAndSet lets only one call destroy the native association; repeated calls do nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }

  public AssociationType getAssociationType() {
    return AssociationType.fromValue(nativeGetAssociationType(getNativeHandle()));
  }

  public double getFractionAlongEdge() {
    // Returns the raw double from native code; Java applies no range check.
    return nativeGetFractionAlongEdge(getNativeHandle());
  }

  public CoreUtilityElement getFromElement() {
    // The from and to elements are each wrapped through CoreUtilityElement.fromHandle on every
    // call, not cached.
    return CoreUtilityElement.fromHandle(nativeGetFromElement(getNativeHandle()));
  }

  public CoreGeometry getGeometry() {
    return CoreGeometry.fromHandle(nativeGetGeometry(getNativeHandle()));
  }

  public CoreGUID getGlobalId() {
    return CoreGUID.fromHandle(nativeGetGlobalId(getNativeHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityAssociation.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public boolean isContainmentVisible() {
    return nativeGetIsContainmentVisible(getNativeHandle());
  }

  public CoreUtilityElement getToElement() {
    return CoreUtilityElement.fromHandle(nativeGetToElement(getNativeHandle()));
  }
}
