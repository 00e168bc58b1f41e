/*
 * Wraps a native table description that holds a table name, a spatial reference, a geometry type,
 * M, Z and attachment flags, and a vector of field descriptions. The Java code only converts
 * values. Object wrappers become handles, with null sent as 0, and enums become their int values.
 * Native results come back wrapped through fromHandle or fromValue. A constructor creates the
 * handle, and it is released once when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreTableDescription {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long nativeHandle;

  // native declarations
  private static native long nativeCreateSpatialWithName(String name, long spatialReferenceHandle, int geometryType);

  private static native long nativeCreateWithName(String name);

  protected static native void nativeDestroy(long handle);

  private static native long nativeGetFieldDescriptions(long handle);

  private static native int nativeGetGeometryType(long handle);

  private static native boolean nativeGetHasAttachments(long handle);

  private static native boolean nativeGetHasM(long handle);

  private static native boolean nativeGetHasZ(long handle);

  private static native long nativeGetSpatialReference(long handle);

  private static native byte[] nativeGetTableName(long handle);

  private static native void nativeSetGeometryType(long handle, int geometryType);

  private static native void nativeSetHasAttachments(long handle, boolean hasAttachments);

  private static native void nativeSetHasM(long handle, boolean hasM);

  private static native void nativeSetHasZ(long handle, boolean hasZ);

  private static native void nativeSetSpatialReference(long handle, long spatialreferenceHandle);

  private static native void nativeSetTableName(long handle, String tableName);

  /**
   * Leaves nativeHandle at 0 and creates no native object; the field is protected, so a subclass
   * can set it.
   */
  protected CoreTableDescription() {
  }

  public CoreTableDescription(String tableName) {

    nativeHandle = nativeCreateWithName(tableName);
  }

  public CoreTableDescription(String tableName, CoreSpatialReference spatialReference, GeometryType geometryType) {

    // A null spatial reference is sent as handle 0. geometryType must not be null, because
    // getValue is called on it and would throw NullPointerException.
    nativeHandle = nativeCreateSpatialWithName(tableName, spatialReference != null ? spatialReference.getHandle() : 0, geometryType.getValue());
  }

  private void dispose() {
    // Destroys the native object at most once, then zeroes the handle so getNativeHandle reports
    // 0.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }

  public void setSpatialReference(CoreSpatialReference spatialReference) {
    // Null is sent as handle 0, as in the three-argument constructor.
    nativeSetSpatialReference(getNativeHandle(), spatialReference != null ? spatialReference.getHandle() : 0);
  }

  public void setGeometryType(GeometryType geometryType) {
    // geometryType must be non-null here too; its int value is what is passed to native code.
    nativeSetGeometryType(getNativeHandle(), geometryType.getValue());
  }

  public void setTableName(String tableName) {
    // The name goes to native code as a Java String, while getTableName reads it back as UTF-8
    // bytes.
    nativeSetTableName(getNativeHandle(), tableName);
  }

  public void setHasAttachments(boolean hasAttachments) {
    nativeSetHasAttachments(getNativeHandle(), hasAttachments);
  }

  public CoreVector getFieldDescriptions() {
    return CoreVector.fromHandle(nativeGetFieldDescriptions(getNativeHandle()));
  }

  public void setHasM(boolean hasM) {
    nativeSetHasM(getNativeHandle(), hasM);
  }

  public GeometryType getGeometryType() {
    // The native int goes to GeometryType.fromValue unchanged.
    return GeometryType.fromValue(nativeGetGeometryType(getNativeHandle()));
  }

  public void setHasZ(boolean hasZ) {
    nativeSetHasZ(getNativeHandle(), hasZ);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public boolean getHasAttachments() {
    return nativeGetHasAttachments(getNativeHandle());
  }

  public boolean getHasM() {
    return nativeGetHasM(getNativeHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreTableDescription.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public boolean getHasZ() {
    return nativeGetHasZ(getNativeHandle());
  }

  public CoreSpatialReference getSpatialReference() {
    // The native handle is wrapped through CoreSpatialReference.fromHandle on each call, not
    // cached in Java.
    return CoreSpatialReference.fromHandle(nativeGetSpatialReference(getNativeHandle()));
  }

  public String getTableName() {
    String utfString = null;
    // Null bytes yield a null name. Other bytes are decoded as UTF-8, and an encoding failure
    // becomes an ArcGISRuntimeException with the COMMONUSERDEFINEDFAILURE code.
    byte[] utfBytes = nativeGetTableName(getNativeHandle());
    if (utfBytes != null) {
      try {
        utfString = new String(utfBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return utfString;
  }
}
