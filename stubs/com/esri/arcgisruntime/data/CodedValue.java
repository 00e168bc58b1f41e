// Stand-in for the map SDK (not served; README "Stand-ins"): a coded value of a domain, handing on to its core.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreCodedValue;

public final class CodedValue {
  private final CoreCodedValue mCoreCodedValue;

  private CodedValue(CoreCodedValue coreCodedValue) {
    mCoreCodedValue = coreCodedValue;
  }

  public static CodedValue createFromInternal(CoreCodedValue coreCodedValue) {
    return coreCodedValue == null ? null : new CodedValue(coreCodedValue);
  }

  public CoreCodedValue getInternal() {
    return mCoreCodedValue;
  }
}
