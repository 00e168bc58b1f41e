// Stand-in for the map SDK (not served; README "Stand-ins"): the layers a map is drawn on.
package com.esri.arcgisruntime.mapping;

import java.util.ArrayList;
import java.util.List;

import com.esri.arcgisruntime.layers.Layer;

public class Basemap {
  private final List<Layer> mBaseLayers = new ArrayList<>();

  private String mJson;

  public Basemap(Layer baseLayer) {
    mBaseLayers.add(baseLayer);
  }

  private Basemap() {
  }

  /** A basemap of a web map's JSON: the stand-in keeps the text and builds no layers. */
  public static Basemap fromJson(String json) {
    Basemap basemap = new Basemap();
    basemap.mJson = json;
    return basemap;
  }

  public String toJson() {
    return mJson;
  }

  public List<Layer> getBaseLayers() {
    return mBaseLayers;
  }
}
