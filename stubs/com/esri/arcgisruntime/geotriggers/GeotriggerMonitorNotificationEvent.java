// Stand-in for the map SDK (not served; README "Stand-ins"): a notification of a geotrigger monitor.
package com.esri.arcgisruntime.geotriggers;

import java.util.EventObject;

public final class GeotriggerMonitorNotificationEvent extends EventObject {
  private final GeotriggerNotificationInfo mGeotriggerNotificationInfo;

  public GeotriggerMonitorNotificationEvent(GeotriggerMonitor source, GeotriggerNotificationInfo notificationInfo) {
    super(source);
    mGeotriggerNotificationInfo = notificationInfo;
  }

  public GeotriggerNotificationInfo getGeotriggerNotificationInfo() {
    return mGeotriggerNotificationInfo;
  }
}
