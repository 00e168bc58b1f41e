// Stand-in for the map SDK (not served; README "Stand-ins"): the core form of a layer; it holds the layer.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.layers.Layer;

public class CoreLayer {
  private final Layer mLayer;

  public CoreLayer(Layer layer) {
    mLayer = layer;
  }

  public Layer getLayer() {
    return mLayer;
  }

  public void dispose() {
  }
}
