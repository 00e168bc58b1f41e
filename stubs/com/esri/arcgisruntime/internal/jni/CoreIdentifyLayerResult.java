// Stand-in for the map SDK (not served; README "Stand-ins"): what a layer holds at a screen point; the stand-in draws no
// layer content, so it finds none.
package com.esri.arcgisruntime.internal.jni;

public class CoreIdentifyLayerResult {
  private final CoreLayer mLayer;

  public CoreIdentifyLayerResult(CoreLayer layer) {
    mLayer = layer;
  }

  public CoreLayer getLayer() {
    return mLayer;
  }
}
