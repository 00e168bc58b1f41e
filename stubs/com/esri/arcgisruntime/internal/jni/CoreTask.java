// Stand-in for the map SDK (not served; README "Stand-ins"): a core task; here each is complete when made, with its result or error.
package com.esri.arcgisruntime.internal.jni;

public class CoreTask {
  private final CoreElement mResult;
  private final CoreError mError;

  public CoreTask(CoreElement result, CoreError error) {
    mResult = result;
    mError = error;
  }

  public static CoreTask of(Object result) {
    return new CoreTask(new CoreElement(result), null);
  }

  public CoreElement getResult() {
    return mResult;
  }

  public CoreError getError() {
    return mError;
  }

  /** The native core's tasks are complete at once, with an empty result. */
  public static CoreTask fromHandle(long handle) {
    return of(null);
  }
}
