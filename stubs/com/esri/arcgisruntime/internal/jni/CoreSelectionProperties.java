// Stand-in for the map SDK (not served; README "Stand-ins"): the colour selected graphics are drawn in.
package com.esri.arcgisruntime.internal.jni;

public class CoreSelectionProperties {
  private int mColor = 0xFF00FFFF;

  public int getColor() {
    return mColor;
  }

  public void setColor(int color) {
    mColor = color;
  }
}
