// Stand-in for the map SDK (not served; README "Stand-ins"): listens for changes of a sketch's selected vertex.
package com.esri.arcgisruntime.mapping.view;

public interface SelectedVertexChangedListener {
  void selectedVertexChanged(SelectedVertexChangedEvent event);
}
