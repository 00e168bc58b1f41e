// Stand-in for the map SDK (not served; README "Stand-ins"): a core error raised on the Java side, from a throwable or
// an error code.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.jni.ErrorDomain;

public final class CoreErrorImpl extends CoreError {
  public CoreErrorImpl(Throwable throwable) {
    super(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), throwable.getMessage(), throwable);
  }

  public CoreErrorImpl(int code, ErrorDomain domain) {
    super(code, "Error " + code + " (" + domain + ")", null);
  }
}
