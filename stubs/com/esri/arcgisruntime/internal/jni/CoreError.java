// Stand-in for the map SDK (not served; README "Stand-ins"): an error of the core.
package com.esri.arcgisruntime.internal.jni;

public class CoreError {
  private final String mMessage;
  private final int mCode;
  private final Throwable mCause;

  public CoreError(String message) {
    this(0, message, null);
  }

  protected CoreError(int code, String message, Throwable cause) {
    mCode = code;
    mMessage = message;
    mCause = cause;
  }

  public static CoreError fromHandle(long handle) {
    // Code is always 0 here, unlike the SDK.
    return handle == 0 ? null : new CoreError("Core error " + handle);
  }

  public String getMessage() {
    return mMessage;
  }

  public int getCode() {
    return mCode;
  }

  public Throwable getCause() {
    return mCause;
  }

  /** The exception this error stands for: its cause, or one made from its code and message. */
  public Throwable getException() {
    return mCause != null ? mCause : com.esri.arcgisruntime.ArcGISRuntimeException.createFromInternal(this);
  }

  public void release() {
  }
}
