// Stand-in for the map SDK (not served; README "Stand-ins"): one part of a polygon.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public final class ImmutablePart {
  private final List<Point> mPoints;

  ImmutablePart(List<Point> points) {
    mPoints = points;
  }

  public List<Point> getPoints() {
    return mPoints;
  }
}
