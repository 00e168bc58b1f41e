// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a contingent range value; it holds its bounds.
package com.esri.arcgisruntime.internal.jni;

public class CoreContingentRangeValue extends CoreContingentValue {
  private final CoreElement mMinValue;
  private final CoreElement mMaxValue;

  public CoreContingentRangeValue(CoreElement minValue, CoreElement maxValue) {
    mMinValue = minValue;
    mMaxValue = maxValue;
  }

  public CoreElement getMinValue() {
    return mMinValue;
  }

  public CoreElement getMaxValue() {
    return mMaxValue;
  }
}
