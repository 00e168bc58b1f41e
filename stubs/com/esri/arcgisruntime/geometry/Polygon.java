// Stand-in for the map SDK (not served; README "Stand-ins"): a polygon of one ring or of several parts.
package com.esri.arcgisruntime.geometry;

import java.util.List;

import com.esri.arcgisruntime.internal.jni.CoreGeometry;

public class Polygon extends Multipart {
  public Polygon(PointCollection points) {
    super(List.of(points), points.getSpatialReference());
  }

  public Polygon(List<? extends List<Point>> parts, SpatialReference spatialReference) {
    super(parts, spatialReference);
  }

  public static Polygon createFromInternal(CoreGeometry coreGeometry) {
    return coreGeometry == null ? null : (Polygon) coreGeometry.getGeometry();
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.POLYGON;
  }

  @Override
  public Envelope getExtent() {
    PointCollection points = getPoints();
    if (points.isEmpty()) {
      return null;
    }
    double xMin = Double.MAX_VALUE, yMin = Double.MAX_VALUE, xMax = -Double.MAX_VALUE, yMax = -Double.MAX_VALUE;
    for (Point point : points) {
      xMin = Math.min(xMin, point.getX());
      yMin = Math.min(yMin, point.getY());
      xMax = Math.max(xMax, point.getX());
      yMax = Math.max(yMax, point.getY());
    }
    return new Envelope(xMin, yMin, xMax, yMax, getSpatialReference());
  }
}
