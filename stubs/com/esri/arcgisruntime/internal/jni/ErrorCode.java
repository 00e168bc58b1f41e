// Stand-in for the map SDK (not served; README "Stand-ins"): the error codes the SDK's Java side raises.
package com.esri.arcgisruntime.internal.jni;

public enum ErrorCode {
  COMMONINVALIDARGUMENT(2),
  COMMONUSERCANCELED(17),
  COMMONUSERDEFINEDFAILURE(18),
  LICENSINGUNLICENSEDFEATURE(20);

  private final int mValue;

  ErrorCode(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }
}
