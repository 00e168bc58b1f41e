// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a graphics overlay: it holds the overlay and its graphics.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;

public class CoreGraphicsOverlay {
  private final GraphicsOverlay mGraphicsOverlay;
  private final CoreVector mGraphics = new CoreVector();

  public CoreGraphicsOverlay(GraphicsOverlay graphicsOverlay) {
    mGraphicsOverlay = graphicsOverlay;
  }

  public GraphicsOverlay getGraphicsOverlay() {
    return mGraphicsOverlay;
  }

  public CoreVector getGraphics() {
    return mGraphics;
  }
}
