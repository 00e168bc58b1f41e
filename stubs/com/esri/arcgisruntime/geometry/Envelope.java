// Stand-in for the map SDK (not served; README "Stand-ins"): a rectangle between two corners.
package com.esri.arcgisruntime.geometry;

import com.esri.arcgisruntime.internal.jni.CoreGeometry;

public class Envelope extends Geometry {
  private final double mXMin;
  private final double mYMin;
  private final double mXMax;
  private final double mYMax;

  public Envelope(Point min, Point max) {
    this(min.getX(), min.getY(), max.getX(), max.getY(), min.getSpatialReference());
  }

  public Envelope(double x1, double y1, double x2, double y2, SpatialReference spatialReference) {
    super(spatialReference);
    mXMin = Math.min(x1, x2);
    mYMin = Math.min(y1, y2);
    mXMax = Math.max(x1, x2);
    mYMax = Math.max(y1, y2);
  }

  public static Envelope createFromInternal(CoreGeometry coreGeometry) {
    return coreGeometry == null ? null : (Envelope) coreGeometry.getGeometry();
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.ENVELOPE;
  }

  public double getXMin() {
    return mXMin;
  }

  public double getYMin() {
    return mYMin;
  }

  public double getXMax() {
    return mXMax;
  }

  public double getYMax() {
    return mYMax;
  }

  /**
   * Only the width is given here, with no height and no z or m range, unlike the map SDK's
   * envelope.
   */
  public double getWidth() {
    return mXMax - mXMin;
  }

  @Override
  public Envelope getExtent() {
    return this;
  }

  public Point getCenter() {
    return new Point((mXMin + mXMax) / 2, (mYMin + mYMax) / 2, getSpatialReference());
  }
}
