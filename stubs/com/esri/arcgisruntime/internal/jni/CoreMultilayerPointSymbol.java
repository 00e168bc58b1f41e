// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a point symbol made of symbol layers.
package com.esri.arcgisruntime.internal.jni;

import java.util.Arrays;
import java.util.List;

public class CoreMultilayerPointSymbol extends CoreSymbol {
  private final List<CorePictureMarkerSymbolLayer> mLayers;

  public CoreMultilayerPointSymbol(CorePictureMarkerSymbolLayer... layers) {
    mLayers = Arrays.asList(layers);
  }

  public List<CorePictureMarkerSymbolLayer> getLayers() {
    return mLayers;
  }
}
