// Stand-in for the map SDK (not served; README "Stand-ins"): one part of a polygon or polyline, as its points.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Part extends PointCollection {
  public Part(SpatialReference spatialReference) {
    super(spatialReference);
  }

  public Part(List<Point> points, SpatialReference spatialReference) {
    super(spatialReference);
    addAll(points);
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
