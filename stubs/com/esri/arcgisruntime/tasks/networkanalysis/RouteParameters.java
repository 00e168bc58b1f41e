// Stand-in for the map SDK (not served; README "Stand-ins"): a network analysis RouteParameters, handing on to its core.
package com.esri.arcgisruntime.tasks.networkanalysis;

import com.esri.arcgisruntime.internal.jni.CoreRouteParameters;

public final class RouteParameters {
  private final CoreRouteParameters mCoreRouteParameters;

  private RouteParameters(CoreRouteParameters core) {
    mCoreRouteParameters = core;
  }

  public static RouteParameters createFromInternal(CoreRouteParameters core) {
    return core == null ? null : new RouteParameters(core);
  }

  public CoreRouteParameters getInternal() {
    return mCoreRouteParameters;
  }
}
