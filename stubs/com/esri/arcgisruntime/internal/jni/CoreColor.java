// Stand-in for the map SDK (not served; README "Stand-ins"): a colour as ARGB.
package com.esri.arcgisruntime.internal.jni;

public class CoreColor {
  private final int mArgb;

  public CoreColor(int argb) {
    mArgb = argb;
  }

  public int getArgb() {
    return mArgb;
  }
}
