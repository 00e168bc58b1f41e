// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a fence geotrigger notification; it holds the fence it is made with.
package com.esri.arcgisruntime.internal.jni;

public class CoreFenceGeotriggerNotificationInfo extends CoreGeotriggerNotificationInfo {
  private final CoreElement mFenceGeoElement;
  private final CoreFenceNotificationType mFenceNotificationType;

  public CoreFenceGeotriggerNotificationInfo(CoreGeotriggerMonitor geotriggerMonitor, String message,
      CoreElement fenceGeoElement, CoreFenceNotificationType fenceNotificationType) {
    super(geotriggerMonitor, message);
    mFenceGeoElement = fenceGeoElement;
    mFenceNotificationType = fenceNotificationType;
  }

  public CoreElement getFenceGeoElement() {
    return mFenceGeoElement;
  }

  public CoreGeometry getFenceGeometry() {
    return null;
  }

  public String getFenceId() {
    return "";
  }

  public CoreFenceNotificationType getFenceNotificationType() {
    return mFenceNotificationType;
  }
}
