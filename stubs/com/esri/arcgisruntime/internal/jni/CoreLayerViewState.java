// Stand-in for the map SDK (not served; README "Stand-ins"): a layer's state in a view: status bits and error.
package com.esri.arcgisruntime.internal.jni;

public class CoreLayerViewState {
  public static final int ACTIVE = 1;
  public static final int NOT_VISIBLE = 2;

  private final int mStatus;
  private final CoreError mError;

  public CoreLayerViewState(int status, CoreError error) {
    mStatus = status;
    mError = error;
  }

  public int getStatus() {
    return mStatus;
  }

  public CoreError getError() {
    return mError;
  }

  public void dispose() {
  }
}
