// Stand-in for the map SDK (not served; README "Stand-ins"): an error of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreError {
  private final String mMessage;

  public CoreError(String message) {
    mMessage = message;
  }

  public String getMessage() {
    return mMessage;
  }
}
