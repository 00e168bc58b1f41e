// Stand-in for the map SDK (not served; README "Stand-ins"): a listener for load status changes.
package com.esri.arcgisruntime.loadable;

public interface LoadStatusChangedListener {
  void loadStatusChanged(LoadStatusChangedEvent loadStatusChangedEvent);
}
