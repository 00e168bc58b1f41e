// Stand-in for the map SDK (not served; README "Stand-ins"): the core form of a geometry: it holds the geometry.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.geometry.Geometry;

public class CoreGeometry {
  private final Geometry mGeometry;

  public CoreGeometry(Geometry geometry) {
    mGeometry = geometry;
  }

  public Geometry getGeometry() {
    return mGeometry;
  }

  public static CoreGeometry fromHandle(long handle) {
    return handle == 0 ? null : new CoreGeometry(null);
  }
}
