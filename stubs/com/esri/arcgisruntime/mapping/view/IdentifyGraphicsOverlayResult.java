// Stand-in for the map SDK (not served; README "Stand-ins"): the graphics of an overlay found at a screen point, topmost
// first.
package com.esri.arcgisruntime.mapping.view;

import java.util.Collections;
import java.util.List;

import com.esri.arcgisruntime.internal.jni.CoreIdentifyGraphicsOverlayResult;

public final class IdentifyGraphicsOverlayResult {
  private final GraphicsOverlay mGraphicsOverlay;
  private final List<Graphic> mGraphics;

  private IdentifyGraphicsOverlayResult(GraphicsOverlay graphicsOverlay, List<Graphic> graphics) {
    mGraphicsOverlay = graphicsOverlay;
    mGraphics = Collections.unmodifiableList(graphics);
  }

  public static IdentifyGraphicsOverlayResult createFromInternal(CoreIdentifyGraphicsOverlayResult coreResult) {
    return new IdentifyGraphicsOverlayResult(coreResult.getGraphicsOverlay(), coreResult.getGraphics());
  }

  public GraphicsOverlay getGraphicsOverlay() {
    return mGraphicsOverlay;
  }

  public List<Graphic> getGraphics() {
    return mGraphics;
  }
}
