// Stand-in for the map SDK (not served; README "Stand-ins"): builds a multipoint from its editable point list.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public class MultipointBuilder extends GeometryBuilder {
  private final List<Point> mPoints = new ArrayList<>();

  public MultipointBuilder(SpatialReference spatialReference) {
    super(spatialReference);
  }

  public List<Point> getPoints() {
    return mPoints;
  }

  @Override
  public void replaceGeometry(Geometry geometry) {
    mPoints.clear();
    mPoints.addAll(((Multipoint) geometry).getPoints());
  }

  @Override
  public Geometry toGeometry() {
    return new Multipoint(mPoints, getSpatialReference());
  }
}
