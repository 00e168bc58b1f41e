/*
 * Wraps a native site-layer definition that ties a layer id to a site id field and a name field,
 * and can be read from and written to JSON. Objects come from the three-string constructor or from
 * fromHandle, which adopts a handle already made by native code, such as the one nativeFromJSON
 * returns. String getters take UTF-8 bytes from native code and decode them in Java. The unknown
 * and unsupported JSON parts come back as CoreDictionary wrappers. The handle is freed once, when
 * the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSiteLayerDefinition {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long nativeHandle;

  // native declarations
  private static native long nativeCreateWithProperties(String layerId, String siteIdField, String nameField);

  protected static native void nativeDestroy(long handle);

  private static native long nativeFromJSON(String json);

  private static native byte[] nativeGetLayerId(long handle);

  private static native byte[] nativeGetNameField(long handle);

  private static native byte[] nativeGetSiteIdField(long handle);

  private static native long nativeGetUnknownJSON(long handle);

  private static native long nativeGetUnsupportedJSON(long handle);

  private static native byte[] nativeToJSON(long handle);

  /**
   * Leaves nativeHandle at 0, so fromHandle can install a handle without first creating a native
   * object.
   */
  protected CoreSiteLayerDefinition() {
  }

  public CoreSiteLayerDefinition(String layerId, String siteIdField, String nameField) {

    nativeHandle = nativeCreateWithProperties(layerId, siteIdField, nameField);
  }

  /**
   * Takes ownership of handle: the returned wrapper destroys it when finalized, so the caller must
   * not free it as well. A handle of 0 yields null instead of an empty wrapper.
   */
  public static CoreSiteLayerDefinition fromHandle(long handle) {
    CoreSiteLayerDefinition object = null;
    if (handle != 0) {
      object = new CoreSiteLayerDefinition();
      // With the protected constructor the field is still 0 here, so nothing is destroyed before
      // the given handle is stored.
      if (object.nativeHandle != 0) {
        nativeDestroy(object.nativeHandle);
      }
      object.nativeHandle = handle;
    }

    return object;
  }

  public static CoreSiteLayerDefinition fromJson(String json) {

    // A handle of 0 from nativeFromJSON comes back as null through fromHandle, so callers must
    // check the result for null.
    return CoreSiteLayerDefinition.fromHandle(nativeFromJSON(json));
  }

  private void dispose() {
    // Only the first call gets past this check; later calls find the flag set and leave the
    // cleared handle alone.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public String getLayerId() {
    String utfString = null;
    // Null bytes from native code come back as a null string. Other bytes are decoded as UTF-8,
    // and an encoding failure is rethrown as an ArcGISRuntimeException carrying the
    // COMMONUSERDEFINEDFAILURE code.
    byte[] utfBytes = nativeGetLayerId(getNativeHandle());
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

  public String getNameField() {
    String utfString = null;
    byte[] utfBytes = nativeGetNameField(getNativeHandle());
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

  public String getSiteIdField() {
    String utfString = null;
    byte[] utfBytes = nativeGetSiteIdField(getNativeHandle());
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

  public CoreDictionary getUnknownJson() {
    return CoreDictionary.fromHandle(nativeGetUnknownJSON(getNativeHandle()));
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSiteLayerDefinition.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public CoreDictionary getUnsupportedJson() {
    return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getNativeHandle()));
  }

  public String toJson() {
    String utfString = null;
    // Serializes through native code and decodes the bytes like the field getters do, so a null
    // byte array yields null JSON.
    byte[] utfBytes = nativeToJSON(getNativeHandle());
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
