// Stand-in for the map SDK (not served; README "Stand-ins"): a polygon of one ring.
package com.esri.arcgisruntime.geometry;

public class Polygon extends Geometry {
  private final PointCollection mPoints;

  public Polygon(PointCollection points) {
    super(points.getSpatialReference());
    mPoints = points;
  }

  /** The stand-in keeps one part. */
  public java.util.List<ImmutablePart> getParts() {
    return java.util.Collections.singletonList(new ImmutablePart(mPoints));
  }

  @Override
  public Envelope getExtent() {
    if (mPoints.isEmpty()) {
      return null;
    }
    double xMin = Double.MAX_VALUE, yMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
    for (Point point : mPoints) {
      xMin = Math.min(xMin, point.getX());
      yMin = Math.min(yMin, point.getY());
      xMax = Math.max(xMax, point.getX());
      yMax = Math.max(yMax, point.getY());
    }
    return new Envelope(xMin, yMin, xMax, yMax, getSpatialReference());
  }

  public PointCollection getPoints() {
    return mPoints;
  }
}
