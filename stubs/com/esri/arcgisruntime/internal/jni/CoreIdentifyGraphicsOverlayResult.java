// Stand-in for the map SDK (not served; README "Stand-ins"): the graphics of one overlay found at a screen point.
package com.esri.arcgisruntime.internal.jni;

import java.util.List;

import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;

public class CoreIdentifyGraphicsOverlayResult {
  private final GraphicsOverlay mGraphicsOverlay;
  private final List<Graphic> mGraphics;

  public CoreIdentifyGraphicsOverlayResult(GraphicsOverlay graphicsOverlay, List<Graphic> graphics) {
    mGraphicsOverlay = graphicsOverlay;
    mGraphics = graphics;
  }

  public GraphicsOverlay getGraphicsOverlay() {
    return mGraphicsOverlay;
  }

  public List<Graphic> getGraphics() {
    return mGraphics;
  }
}
