// Stand-in for the map SDK (not served; README "Stand-ins"): listens for changes of a sketch's geometry.
package com.esri.arcgisruntime.mapping.view;

public interface SketchGeometryChangedListener {
  void geometryChanged(SketchGeometryChangedEvent event);
}
