// Stand-in for the map SDK (not served; README "Stand-ins"): where a view looks: a target geometry and a scale.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.CoreViewpoint;

public class Viewpoint {
  public enum Type { CENTER_AND_SCALE, BOUNDING_GEOMETRY }

  private final Geometry mTargetGeometry;
  private final double mTargetScale;

  public Viewpoint(double latitude, double longitude, double scale) {
    this(new Point(longitude, latitude, SpatialReferences.getWgs84()), scale);
  }

  public Viewpoint(Point center, double scale) {
    this((Geometry) center, scale);
  }

  public Viewpoint(Envelope targetExtent) {
    this(targetExtent, Double.NaN);
  }

  private Viewpoint(Geometry targetGeometry, double targetScale) {
    mTargetGeometry = targetGeometry;
    mTargetScale = targetScale;
  }

  public Geometry getTargetGeometry() {
    return mTargetGeometry;
  }

  public double getTargetScale() {
    return mTargetScale;
  }

  public CoreViewpoint getInternal() {
    return new CoreViewpoint(mTargetGeometry, mTargetScale);
  }

  public static Viewpoint createFromInternal(CoreViewpoint coreViewpoint) {
    return coreViewpoint != null ? new Viewpoint(coreViewpoint.getTargetGeometry(), coreViewpoint.getTargetScale()) : null;
  }
}
