// Stand-in for the map SDK (not served; README "Stand-ins"): a network analysis ClosestFacilityParameters, handing on to its core.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityParameters;

public final class ClosestFacilityParameters {
  private final CoreClosestFacilityParameters mCoreClosestFacilityParameters;

  private ClosestFacilityParameters(CoreClosestFacilityParameters core) {
    mCoreClosestFacilityParameters = core;
  }

  public static ClosestFacilityParameters createFromInternal(CoreClosestFacilityParameters core) {
    return core == null ? null : new ClosestFacilityParameters(core);
  }

  public CoreClosestFacilityParameters getInternal() {
    return mCoreClosestFacilityParameters;
  }
}
