// Stand-in for the map SDK (not served; README "Stand-ins"): a listener: the time extent of a view changed.
package com.esri.arcgisruntime.mapping.view;

public interface TimeExtentChangedListener {
  void timeExtentChanged(TimeExtentChangedEvent event);
}
