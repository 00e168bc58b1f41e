// Stand-in for the map SDK (not served; README "Stand-ins"): a set of points.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Multipoint extends Geometry {
  private final PointCollection mPoints;

  public Multipoint(List<Point> points, SpatialReference spatialReference) {
    super(spatialReference);
    mPoints = new PointCollection(spatialReference);
    mPoints.addAll(points);
  }

  public PointCollection getPoints() {
    return mPoints;
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.MULTIPOINT;
  }

  @Override
  public boolean isEmpty() {
    return mPoints.isEmpty();
  }
}
