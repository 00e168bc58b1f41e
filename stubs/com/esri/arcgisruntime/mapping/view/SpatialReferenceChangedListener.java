// Stand-in for the map SDK (not served; README "Stand-ins"): a listener: the spatial reference of a view changed.
package com.esri.arcgisruntime.mapping.view;

public interface SpatialReferenceChangedListener {
  void spatialReferenceChanged(SpatialReferenceChangedEvent event);
}
