// Stand-in for the map SDK (not served; README "Stand-ins"): the SDK's runtime exception, made from a core error.
package com.esri.arcgisruntime;

import com.esri.arcgisruntime.internal.jni.CoreError;

public class ArcGISRuntimeException extends RuntimeException {
  public ArcGISRuntimeException(String message) {
    super(message);
  }

  public static ArcGISRuntimeException createFromInternal(CoreError error) {
    return error != null ? new ArcGISRuntimeException(error.getMessage()) : null;
  }
}
