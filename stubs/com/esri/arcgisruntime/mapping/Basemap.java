// Stand-in for the map SDK (not served; README "Stand-ins"): the layers a map is drawn on.
package com.esri.arcgisruntime.mapping;

import java.util.ArrayList;
import java.util.List;

import com.esri.arcgisruntime.layers.Layer;

public class Basemap {
  private final List<Layer> mBaseLayers = new ArrayList<>();

  public Basemap(Layer baseLayer) {
    mBaseLayers.add(baseLayer);
  }

  public List<Layer> getBaseLayers() {
    return mBaseLayers;
  }
}
