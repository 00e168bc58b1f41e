// Stand-in for the map SDK (not served; README "Stand-ins"): a map: its basemap.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.loadable.LoadStatus;

public class ArcGISMap {
  private final Basemap mBasemap;

  public ArcGISMap(Basemap basemap) {
    mBasemap = basemap;
  }

  /** The stand-in's map has nothing of its own to load. */
  public LoadStatus getLoadStatus() {
    // The SDK's map starts NOT_LOADED until it loads.
    return LoadStatus.LOADED;
  }

  public Basemap getBasemap() {
    return mBasemap;
  }
}
