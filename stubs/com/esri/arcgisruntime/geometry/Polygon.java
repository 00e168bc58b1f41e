// Stand-in for the map SDK (not served; README "Stand-ins"): a polygon of one ring.
package com.esri.arcgisruntime.geometry;

public class Polygon extends Geometry {
  private final PointCollection mPoints;

  public Polygon(PointCollection points) {
    super(points.getSpatialReference());
    mPoints = points;
  }

  public PointCollection getPoints() {
    return mPoints;
  }
}
