// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the layers; its core form holds it.
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.internal.jni.CoreLayer;

public abstract class Layer {
  private final CoreLayer mCoreLayer = new CoreLayer(this);

  public CoreLayer getInternal() {
    return mCoreLayer;
  }
}
