// Stand-in for the map SDK (not served; README "Stand-ins"): the core's callback for geotrigger notifications.
package com.esri.arcgisruntime.internal.jni;

public interface CoreNotificationListener {
  void onNotification(CoreGeotriggerNotificationInfo notificationInfo);
}
