// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a geotrigger monitor: start and stop change its state at once and tell the state callback;
// it watches no feed, so it raises no notification or warning of its own.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeotriggerMonitor {
  private final CoreGeotrigger mGeotrigger;
  private CoreMonitorStatus mStatus = CoreMonitorStatus.STOPPED;
  private CoreNotificationListener mNotificationListener;
  private CoreMonitorStatusChangedListener mStatusChangedListener;
  private WarningChangedListener mWarningChangedListener;

  public CoreGeotriggerMonitor(CoreGeotrigger geotrigger) {
    mGeotrigger = geotrigger;
  }

  public void setNotificationCallbackListener(CoreNotificationListener listener) {
    mNotificationListener = listener;
  }

  public void setMonitorStatusChangedCallbackListener(CoreMonitorStatusChangedListener listener) {
    mStatusChangedListener = listener;
  }

  public void setWarningChangedCallbackListener(WarningChangedListener listener) {
    mWarningChangedListener = listener;
  }

  public CoreGeotrigger getGeotrigger() {
    return mGeotrigger;
  }

  public CoreMonitorStatus getStatus() {
    return mStatus;
  }

  public CoreError getWarning() {
    return null;
  }

  /**
   * Goes straight to STARTED; the SDK passes through STARTING first.
   */
  public CoreTask startAsync() {
    setStatus(CoreMonitorStatus.STARTED);
    return CoreTask.of(null);
  }

  public void stop() {
    setStatus(CoreMonitorStatus.STOPPED);
  }

  private void setStatus(CoreMonitorStatus status) {
    mStatus = status;
    if (mStatusChangedListener != null) {
      mStatusChangedListener.onMonitorStatusChanged(status);
    }
  }
}
