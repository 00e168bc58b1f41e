// Stand-in for the map SDK (not served; README "Stand-ins"): a point: x is the longitude and y the latitude in WGS84.
package com.esri.arcgisruntime.geometry;

public class Point extends Geometry {
  private final double mX;
  private final double mY;

  public Point(double x, double y) {
    this(x, y, null);
  }

  public Point(double x, double y, SpatialReference spatialReference) {
    super(spatialReference);
    mX = x;
    mY = y;
  }

  public double getX() {
    return mX;
  }

  public double getY() {
    return mY;
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.POINT;
  }

  @Override
  public boolean isEmpty() {
    return Double.isNaN(mX) || Double.isNaN(mY);
  }

  @Override
  public String toString() {
    return "Point[x=" + mX + ", y=" + mY + "]";
  }
}
