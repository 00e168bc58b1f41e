// Stand-in for the map SDK (not served; README "Stand-ins"): the nearest coordinate found on a geometry.
package com.esri.arcgisruntime.geometry;

public final class ProximityResult {
  private final Point mCoordinate;

  ProximityResult(Point coordinate) {
    mCoordinate = coordinate;
  }

  public Point getCoordinate() {
    return mCoordinate;
  }
}
