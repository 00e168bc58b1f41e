// Stand-in for the map SDK (not served; README "Stand-ins"): a network analysis RouteResult, handing on to its core.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreRouteResult;

public final class RouteResult {
  private final CoreRouteResult mCoreRouteResult;

  private RouteResult(CoreRouteResult core) {
    mCoreRouteResult = core;
  }

  public static RouteResult createFromInternal(CoreRouteResult core) {
    return core == null ? null : new RouteResult(core);
  }

  public CoreRouteResult getInternal() {
    return mCoreRouteResult;
  }
}
