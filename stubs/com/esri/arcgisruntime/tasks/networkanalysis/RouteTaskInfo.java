// Stand-in for the map SDK (not served; README "Stand-ins"): a network analysis RouteTaskInfo, handing on to its core.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreRouteTaskInfo;

public final class RouteTaskInfo {
  private final CoreRouteTaskInfo mCoreRouteTaskInfo;

  private RouteTaskInfo(CoreRouteTaskInfo core) {
    mCoreRouteTaskInfo = core;
  }

  public static RouteTaskInfo createFromInternal(CoreRouteTaskInfo core) {
    return core == null ? null : new RouteTaskInfo(core);
  }

  public CoreRouteTaskInfo getInternal() {
    return mCoreRouteTaskInfo;
  }
}
