// Stand-in for the map SDK (not served; README "Stand-ins"): a listener: the viewpoint of a view changed.
package com.esri.arcgisruntime.mapping.view;

public interface ViewpointChangedListener {
  void viewpointChanged(ViewpointChangedEvent event);
}
