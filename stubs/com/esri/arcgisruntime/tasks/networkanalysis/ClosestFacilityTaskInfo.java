// Stand-in for the map SDK (not served; README "Stand-ins"): a network analysis ClosestFacilityTaskInfo, handing on to its core.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityTaskInfo;

public final class ClosestFacilityTaskInfo {
  private final CoreClosestFacilityTaskInfo mCoreClosestFacilityTaskInfo;

  private ClosestFacilityTaskInfo(CoreClosestFacilityTaskInfo core) {
    mCoreClosestFacilityTaskInfo = core;
  }

  public static ClosestFacilityTaskInfo createFromInternal(CoreClosestFacilityTaskInfo core) {
    return core == null ? null : new ClosestFacilityTaskInfo(core);
  }

  public CoreClosestFacilityTaskInfo getInternal() {
    return mCoreClosestFacilityTaskInfo;
  }
}
