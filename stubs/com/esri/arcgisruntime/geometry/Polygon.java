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
}
