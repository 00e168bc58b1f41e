// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a contingent coded value; it holds the coded value.
package com.esri.arcgisruntime.internal.jni;

public class CoreContingentCodedValue extends CoreContingentValue {
  private final CoreCodedValue mCodedValue;

  public CoreContingentCodedValue(CoreCodedValue codedValue) {
    mCodedValue = codedValue;
  }

  public CoreCodedValue getCodedValue() {
    return mCodedValue;
  }
}
