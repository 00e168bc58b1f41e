// Stand-in for the map SDK (not served; README "Stand-ins"): a symbol for points, drawn at an offset.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public abstract class MarkerSymbol extends Symbol {
  private float mOffsetX;
  private float mOffsetY;

  protected MarkerSymbol(CoreSymbol coreSymbol) {
    super(coreSymbol);
  }

  public float getOffsetX() {
    return mOffsetX;
  }

  public void setOffsetX(float offsetX) {
    mOffsetX = offsetX;
  }

  public float getOffsetY() {
    return mOffsetY;
  }

  public void setOffsetY(float offsetY) {
    mOffsetY = offsetY;
  }
}
