// Stand-in for the map SDK (not served; README "Stand-ins"): a point symbol made of symbol layers.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreMultilayerPointSymbol;

public class MultilayerPointSymbol extends MarkerSymbol {
  private MultilayerPointSymbol(CoreMultilayerPointSymbol coreSymbol) {
    super(coreSymbol);
  }

  public static MultilayerPointSymbol createFromInternal(CoreMultilayerPointSymbol coreSymbol) {
    return coreSymbol != null ? new MultilayerPointSymbol(coreSymbol) : null;
  }
}
