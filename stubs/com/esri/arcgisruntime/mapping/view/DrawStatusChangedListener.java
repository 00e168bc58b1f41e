// Stand-in for the map SDK (not served; README "Stand-ins"): a listener: the draw status of a view changed.
package com.esri.arcgisruntime.mapping.view;

public interface DrawStatusChangedListener {
  void drawStatusChanged(DrawStatusChangedEvent event);
}
