// Stand-in for the map SDK (not served; README "Stand-ins"): builds a polyline (two points make a valid part).
package com.esri.arcgisruntime.geometry;

public class PolylineBuilder extends MultipartBuilder {
  public PolylineBuilder(SpatialReference spatialReference) {
    super(spatialReference, 2);
  }

  @Override
  public Geometry toGeometry() {
    return new Polyline(getParts(), getSpatialReference());
  }
}
