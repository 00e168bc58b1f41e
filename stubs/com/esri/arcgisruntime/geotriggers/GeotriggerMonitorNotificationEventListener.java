// Stand-in for the map SDK (not served; README "Stand-ins"): a listener of a geotrigger monitor.
package com.esri.arcgisruntime.geotriggers;

public interface GeotriggerMonitorNotificationEventListener {
  void onGeotriggerMonitorNotification(GeotriggerMonitorNotificationEvent event);
}
