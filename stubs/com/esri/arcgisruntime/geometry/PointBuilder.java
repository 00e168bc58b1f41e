// Stand-in for the map SDK (not served; README "Stand-ins"): builds a point; NaN coordinates mean empty.
package com.esri.arcgisruntime.geometry;

public class PointBuilder extends GeometryBuilder {
  private double mX = Double.NaN;
  private double mY = Double.NaN;

  public PointBuilder(SpatialReference spatialReference) {
    super(spatialReference);
  }

  public void setXY(double x, double y) {
    mX = x;
    mY = y;
  }

  @Override
  public void replaceGeometry(Geometry geometry) {
    setXY(((Point) geometry).getX(), ((Point) geometry).getY());
  }

  @Override
  public Geometry toGeometry() {
    return new Point(mX, mY, getSpatialReference());
  }
}
