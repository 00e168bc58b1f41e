// Stand-in for the map SDK (not served; README "Stand-ins"): a line of one or more parts.
package com.esri.arcgisruntime.geometry;

import java.util.List;

public class Polyline extends Multipart {
  public Polyline(List<? extends List<Point>> parts, SpatialReference spatialReference) {
    super(parts, spatialReference);
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.POLYLINE;
  }
}
