// Stand-in for the map SDK (not served; README "Stand-ins"): a fill of a style and colour with an outline.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public class SimpleFillSymbol extends Symbol {
  public enum Style { SOLID, NULL }

  private final Style mStyle;
  private final int mColor;
  private final SimpleLineSymbol mOutline;

  public SimpleFillSymbol(Style style, int color, SimpleLineSymbol outline) {
    super(new CoreSymbol());
    mStyle = style;
    mColor = color;
    mOutline = outline;
  }

  public Style getStyle() {
    return mStyle;
  }

  public int getColor() {
    return mColor;
  }

  public SimpleLineSymbol getOutline() {
    return mOutline;
  }
}
