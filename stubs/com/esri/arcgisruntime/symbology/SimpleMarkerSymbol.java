// Stand-in for the map SDK (not served; README "Stand-ins"): a marker of a simple shape, colour and size.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public class SimpleMarkerSymbol extends MarkerSymbol {
  public enum Style { CIRCLE, SQUARE }

  private final Style mStyle;
  private final int mColor;
  private final float mSize;

  /**
   * There are no getters here, unlike the SDK's SimpleMarkerSymbol.
   */
  public SimpleMarkerSymbol(Style style, int color, float size) {
    super(new CoreSymbol());
    mStyle = style;
    mColor = color;
    mSize = size;
  }
}
