// Stand-in for the map SDK (not served; README "Stand-ins"): a network analysis ClosestFacilityResult, handing on to its core.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityResult;

public final class ClosestFacilityResult {
  private final CoreClosestFacilityResult mCoreClosestFacilityResult;

  private ClosestFacilityResult(CoreClosestFacilityResult core) {
    mCoreClosestFacilityResult = core;
  }

  public static ClosestFacilityResult createFromInternal(CoreClosestFacilityResult core) {
    return core == null ? null : new ClosestFacilityResult(core);
  }

  public CoreClosestFacilityResult getInternal() {
    return mCoreClosestFacilityResult;
  }
}
