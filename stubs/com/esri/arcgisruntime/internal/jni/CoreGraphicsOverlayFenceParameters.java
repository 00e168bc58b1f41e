// Stand-in for the map SDK (not served; README "Stand-ins"): the core of graphics overlay fence parameters; it holds the overlay.
package com.esri.arcgisruntime.internal.jni;

public class CoreGraphicsOverlayFenceParameters extends CoreFenceParameters {
  private final CoreGraphicsOverlay mGraphicsOverlay;

  public CoreGraphicsOverlayFenceParameters(CoreGraphicsOverlay graphicsOverlay) {
    this(graphicsOverlay, 0);
  }

  public CoreGraphicsOverlayFenceParameters(CoreGraphicsOverlay graphicsOverlay, double bufferDistance) {
    super(bufferDistance);
    mGraphicsOverlay = graphicsOverlay;
  }

  public CoreGraphicsOverlay getGraphicsOverlay() {
    return mGraphicsOverlay;
  }
}
