// Stand-in for the map SDK (not served; README "Stand-ins"): the points of a polygon's ring.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;

public class PointCollection extends ArrayList<Point> {
  private final SpatialReference mSpatialReference;

  public PointCollection(SpatialReference spatialReference) {
    mSpatialReference = spatialReference;
  }

  public PointCollection(Iterable<Point> points) {
    this(points.iterator().hasNext() ? points.iterator().next().getSpatialReference() : null);
    for (Point point : points) {
      add(point);
    }
  }

  public SpatialReference getSpatialReference() {
    return mSpatialReference;
  }
}
