// Stand-in for the map SDK (not served; README "Stand-ins"): a map: its basemap.
package com.esri.arcgisruntime.mapping;

public class ArcGISMap {
  private final Basemap mBasemap;

  public ArcGISMap(Basemap basemap) {
    mBasemap = basemap;
  }

  public Basemap getBasemap() {
    return mBasemap;
  }
}
