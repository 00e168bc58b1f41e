// Stand-in for the map SDK (not served; README "Stand-ins"): the two spatial references the map uses.
package com.esri.arcgisruntime.geometry;

public final class SpatialReferences {
  private static final SpatialReference WGS84 = new SpatialReference(4326);
  private static final SpatialReference WEB_MERCATOR = new SpatialReference(3857);

  private SpatialReferences() {
  }

  public static SpatialReference getWgs84() {
    return WGS84;
  }

  public static SpatialReference getWebMercator() {
    return WEB_MERCATOR;
  }
}
