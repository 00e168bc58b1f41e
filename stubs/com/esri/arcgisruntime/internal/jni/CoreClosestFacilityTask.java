// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a closest facility task (see CoreNetworkTask).
package com.esri.arcgisruntime.internal.jni;

public class CoreClosestFacilityTask extends CoreNetworkTask {
  private final CoreClosestFacilityTaskInfo mTaskInfo = new CoreClosestFacilityTaskInfo();

  /**
   * Ignores the URL here, unlike the SDK's task.
   */
  public CoreClosestFacilityTask(String url) {
    super(null);
  }

  public CoreClosestFacilityTask(CoreTransportationNetworkDataset dataset) {
    super(dataset);
  }

  public CoreClosestFacilityTask(String databasePath, String networkName) {
    super(new CoreTransportationNetworkDataset());
  }

  public CoreTask createDefaultParameters() {
    return CoreTask.of(new CoreClosestFacilityParameters());
  }

  public CoreTask solveClosestFacility(CoreClosestFacilityParameters parameters) {
    return CoreTask.of(new CoreClosestFacilityResult());
  }

  public CoreClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
    return mTaskInfo;
  }
}
