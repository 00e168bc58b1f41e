// Stand-in for the map SDK (not served; README "Stand-ins"): what a layer holds at a screen point.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreIdentifyLayerResult;
import com.esri.arcgisruntime.internal.util.CoreConversions;
import com.esri.arcgisruntime.layers.Layer;

public final class IdentifyLayerResult {
  private final Layer mLayer;

  /**
   * Holds only the layer; the SDK's result also lists the elements found.
   */
  private IdentifyLayerResult(Layer layer) {
    mLayer = layer;
  }

  public static IdentifyLayerResult createFromInternal(CoreIdentifyLayerResult coreResult) {
    return new IdentifyLayerResult(CoreConversions.toLayer(coreResult.getLayer()));
  }

  public Layer getLayerContent() {
    return mLayer;
  }
}
