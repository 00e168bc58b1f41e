// Stand-in for the map SDK (not served; README "Stand-ins"): the base of polygons and polylines: their parts, each a
// list of points.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class Multipart extends Geometry {
  private final List<Part> mParts = new ArrayList<>();

  protected Multipart(List<? extends List<Point>> parts, SpatialReference spatialReference) {
    super(spatialReference);
    for (List<Point> part : parts) {
      mParts.add(new Part(part, spatialReference));
    }
  }

  public List<ImmutablePart> getParts() {
    return Collections.unmodifiableList(mParts);
  }

  /** The points of all parts, in order. */
  public PointCollection getPoints() {
    PointCollection points = new PointCollection(getSpatialReference());
    for (Part part : mParts) {
      points.addAll(part);
    }
    return points;
  }

  @Override
  public boolean isEmpty() {
    return getPoints().isEmpty();
  }
}
