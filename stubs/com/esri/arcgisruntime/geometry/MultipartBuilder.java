// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the polygon and polyline builders: an editable
// list of parts. A sketch is valid when a part has the type's least number of points.
package com.esri.arcgisruntime.geometry;

import java.util.ArrayList;
import java.util.List;

public abstract class MultipartBuilder extends GeometryBuilder {
  private final List<Part> mParts = new ArrayList<>();
  private final int mMinimumPointCount;

  protected MultipartBuilder(SpatialReference spatialReference, int minimumPointCount) {
    super(spatialReference);
    mMinimumPointCount = minimumPointCount;
  }

  public List<Part> getParts() {
    return mParts;
  }

  public void addPart() {
    mParts.add(new Part(getSpatialReference()));
  }

  /** Adds the point to the last part, making a first part if there is none. */
  public void addPoint(Point point) {
    if (mParts.isEmpty()) {
      addPart();
    }
    mParts.get(mParts.size() - 1).addPoint(point);
  }

  @Override
  public void replaceGeometry(Geometry geometry) {
    mParts.clear();
    for (ImmutablePart part : ((Multipart) geometry).getParts()) {
      mParts.add(new Part(part, getSpatialReference()));
    }
  }

  @Override
  public boolean isSketchValid() {
    for (Part part : mParts) {
      if (part.getPointCount() >= mMinimumPointCount) {
        return true;
      }
    }
    return false;
  }
}
