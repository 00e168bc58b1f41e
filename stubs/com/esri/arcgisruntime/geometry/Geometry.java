// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the geometries; its core form holds it.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeometry;

public abstract class Geometry {
  private final SpatialReference mSpatialReference;

  protected Geometry(SpatialReference spatialReference) {
    mSpatialReference = spatialReference;
  }

  public SpatialReference getSpatialReference() {
    return mSpatialReference;
  }

  public abstract GeometryType getGeometryType();

  /** The stand-in's geometries are made of straight segments only. */
  public boolean hasCurves() {
    return false;
  }

  public boolean isEmpty() {
    return false;
  }

  public CoreGeometry getInternal() {
    return new CoreGeometry(this);
  }
}
