// Stand-in for the map SDK (not served; README "Stand-ins"): a listener: a layer's state in a view changed.
package com.esri.arcgisruntime.mapping.view;

public interface LayerViewStateChangedListener {
  void layerViewStateChanged(LayerViewStateChangedEvent event);
}
