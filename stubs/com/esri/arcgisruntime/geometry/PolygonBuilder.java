// Stand-in for the map SDK (not served; README "Stand-ins"): builds a polygon (three points make a valid part).
package com.esri.arcgisruntime.geometry;

public class PolygonBuilder extends MultipartBuilder {
  public PolygonBuilder(SpatialReference spatialReference) {
    super(spatialReference, 3);
  }

  @Override
  public Geometry toGeometry() {
    return new Polygon(getParts(), getSpatialReference());
  }
}
