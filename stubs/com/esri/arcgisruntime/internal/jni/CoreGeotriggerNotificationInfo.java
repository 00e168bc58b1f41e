// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a geotrigger notification; it holds what it is made with.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeotriggerNotificationInfo {
  private final CoreGeotriggerMonitor mGeotriggerMonitor;
  private final String mMessage;

  public CoreGeotriggerNotificationInfo(CoreGeotriggerMonitor geotriggerMonitor, String message) {
    mGeotriggerMonitor = geotriggerMonitor;
    mMessage = message;
  }

  public CoreGeotriggerMonitor getGeotriggerMonitor() {
    return mGeotriggerMonitor;
  }

  public String getMessage() {
    return mMessage;
  }

  public CoreArray getActions() {
    return new CoreArray();
  }

  public String getFeedEntityId() {
    return "";
  }

  public CoreLocation getFeedLocation() {
    return null;
  }

  public CoreDictionary getMessageProperties() {
    return new CoreDictionary();
  }

  public void destroy() {
  }
}
