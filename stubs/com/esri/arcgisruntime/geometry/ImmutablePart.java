// Stand-in for the map SDK (not served; README "Stand-ins"): one part of a polygon or polyline, as its points.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class ImmutablePart extends PointCollection {
  public ImmutablePart(List<Point> points, SpatialReference spatialReference) {
    super(spatialReference);
    addAll(points);
  }

  public List<Point> getPoints() {
    return this;
  }
}
