// Stand-in for the map SDK (not served; README "Stand-ins"): the core's callback for geotrigger monitor states.
package com.esri.arcgisruntime.internal.jni;

public interface CoreMonitorStatusChangedListener {
  void onMonitorStatusChanged(CoreMonitorStatus status);
}
