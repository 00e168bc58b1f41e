// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the contingent values, handing on to its core.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreContingentValue;

public abstract class ContingentValue {
  private final CoreContingentValue mCoreContingentValue;

  protected ContingentValue(CoreContingentValue coreContingentValue) {
    mCoreContingentValue = coreContingentValue;
  }

  public CoreContingentValue getInternal() {
    return mCoreContingentValue;
  }
}
