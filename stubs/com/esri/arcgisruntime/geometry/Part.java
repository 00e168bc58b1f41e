// Stand-in for the map SDK (not served; README "Stand-ins"): one part of a polygon or polyline, as its points.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Part extends ImmutablePart {
  public Part(SpatialReference spatialReference) {
    super(List.of(), spatialReference);
  }

  public Part(List<Point> points, SpatialReference spatialReference) {
    super(points, spatialReference);
  }

  public int getPointCount() {
    return size();
  }

  public Point getPoint(int index) {
    return get(index);
  }

  public void addPoint(Point point) {
    add(point);
  }

  public void addPoint(int index, Point point) {
    add(index, point);
  }

  public void removePoint(int index) {
    remove(index);
  }
}
