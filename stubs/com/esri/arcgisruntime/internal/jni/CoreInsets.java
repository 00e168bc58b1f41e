// Stand-in for the map SDK (not served; README "Stand-ins"): the core's view insets; it holds the four values.
package com.esri.arcgisruntime.internal.jni;

public class CoreInsets {
  private final double mTop;
  private final double mRight;
  private final double mBottom;
  private final double mLeft;

  public CoreInsets(double top, double right, double bottom, double left) {
    mTop = top;
    mRight = right;
    mBottom = bottom;
    mLeft = left;
  }

  public double getTop() {
    return mTop;
  }

  public double getRight() {
    return mRight;
  }

  public double getBottom() {
    return mBottom;
  }
}
