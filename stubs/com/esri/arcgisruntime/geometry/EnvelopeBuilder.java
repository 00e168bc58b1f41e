// Stand-in for the map SDK (not served; README "Stand-ins"): builds an envelope; it holds the last one given.
package com.esri.arcgisruntime.geometry;

public class EnvelopeBuilder extends GeometryBuilder {
  private Envelope mEnvelope;

  public EnvelopeBuilder(SpatialReference spatialReference) {
    super(spatialReference);
    mEnvelope = new Envelope(Double.NaN, Double.NaN, Double.NaN, Double.NaN, spatialReference);
  }

  @Override
  public void replaceGeometry(Geometry geometry) {
    mEnvelope = (Envelope) geometry;
  }

  @Override
  public Geometry toGeometry() {
    return mEnvelope;
  }
}
