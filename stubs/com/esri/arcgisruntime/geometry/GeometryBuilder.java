// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the geometry builders: a geometry being edited
// in a spatial reference.
package com.esri.arcgisruntime.geometry;

public abstract class GeometryBuilder {
  private final SpatialReference mSpatialReference;

  protected GeometryBuilder(SpatialReference spatialReference) {
    mSpatialReference = spatialReference;
  }

  public SpatialReference getSpatialReference() {
    return mSpatialReference;
  }

  public abstract Geometry toGeometry();

  /** Takes over the points of a geometry of the builder's type. */
  public abstract void replaceGeometry(Geometry geometry);

  public boolean isEmpty() {
    return toGeometry().isEmpty();
  }

  /** Whether the geometry has enough points to be valid for its type. */
  public boolean isSketchValid() {
    return !isEmpty();
  }
}
