// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a route task (see CoreNetworkTask).
package com.esri.arcgisruntime.internal.jni;

public class CoreRouteTask extends CoreNetworkTask {
  private final CoreRouteTaskInfo mRouteTaskInfo = new CoreRouteTaskInfo();

  /**
   * This stub ignores the url and sets no dataset, whereas the SDK's route task solves against the
   * routing service at that url.
   */
  public CoreRouteTask(String url) {
    super(null);
  }

  public CoreRouteTask(CoreTransportationNetworkDataset dataset) {
    super(dataset);
  }

  public CoreRouteTask(String databasePath, String networkName) {
    super(new CoreTransportationNetworkDataset());
  }

  public static CoreTask solveRouteFromFeatures(CoreFeatureCollection featureCollection) {
    return CoreTask.of(new CoreRouteResult());
  }

  public static CoreTask solveRouteFromPortalItem(CorePortalItem portalItem) {
    return CoreTask.of(new CoreRouteResult());
  }

  public CoreTask createDefaultParameters() {
    return CoreTask.of(new CoreRouteParameters());
  }

  public CoreTask createParametersFromFeatures(CoreFeatureCollection featureCollection) {
    return CoreTask.of(new CoreRouteParameters());
  }

  public CoreTask createParametersFromPortalItem(CorePortalItem portalItem) {
    return CoreTask.of(new CoreRouteParameters());
  }

  public CoreTask solveRoute(CoreRouteParameters parameters) {
    return CoreTask.of(new CoreRouteResult());
  }

  public CoreRouteTaskInfo getRouteTaskInfo() {
    return mRouteTaskInfo;
  }
}
