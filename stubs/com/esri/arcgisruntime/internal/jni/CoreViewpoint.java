// Stand-in for the map SDK (not served; README "Stand-ins"): the core form of a viewpoint: target geometry and scale.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.geometry.Geometry;

public class CoreViewpoint {
  private final Geometry mTargetGeometry;
  private final double mTargetScale;

  public CoreViewpoint(Geometry targetGeometry, double targetScale) {
    mTargetGeometry = targetGeometry;
    mTargetScale = targetScale;
  }

  public Geometry getTargetGeometry() {
    return mTargetGeometry;
  }

  public double getTargetScale() {
    return mTargetScale;
  }
}
