// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a webmap label expression; the expression text lives in the native core (CoreLabelExpression).
package com.esri.arcgisruntime.internal.jni;

public class CoreWebmapLabelExpression extends CoreLabelExpression {
  public CoreWebmapLabelExpression() {
  }

  public CoreWebmapLabelExpression(String expression) {
  }

  public static CoreWebmapLabelExpression createFromHandle(long handle) {
    return new CoreWebmapLabelExpression();
  }
}
