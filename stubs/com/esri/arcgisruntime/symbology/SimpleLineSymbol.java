// Stand-in for the map SDK (not served; README "Stand-ins"): a line of a style, colour and width.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public class SimpleLineSymbol extends Symbol {
  public enum Style { SOLID, DASH, DOT, NULL }

  private final Style mStyle;
  private final int mColor;
  private final float mWidth;

  public SimpleLineSymbol(Style style, int color, float width) {
    super(new CoreSymbol());
    mStyle = style;
    mColor = color;
    mWidth = width;
  }

  public Style getStyle() {
    return mStyle;
  }

  public int getColor() {
    return mColor;
  }

  public float getWidth() {
    return mWidth;
  }
}
