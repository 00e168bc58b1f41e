// Stand-in for the map SDK (not served; README "Stand-ins"): the SDK's runtime exception, made from a core error.
package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreError;

public class ArcGISRuntimeException extends RuntimeException {
  public enum ErrorDomain {
    ARCGIS_RUNTIME
  }

  private final int mErrorCode;

  public ArcGISRuntimeException(String message) {
    super(message);
    mErrorCode = 0;
  }

  /**
   * Unlike the SDK, drops domain and additional message.
   */
  public ArcGISRuntimeException(int errorCode, ErrorDomain errorDomain, String message, String additionalMessage,
      Throwable cause) {
    super(message, cause);
    mErrorCode = errorCode;
  }

  public int getErrorCode() {
    return mErrorCode;
  }

  public static ArcGISRuntimeException createFromInternal(CoreError error) {
    return error != null
        ? new ArcGISRuntimeException(error.getCode(), ErrorDomain.ARCGIS_RUNTIME, error.getMessage(), null, error.getCause())
        : null;
  }
}
