// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a simple label expression; the expression text lives in the native core (CoreLabelExpression).
package com.esri.arcgisruntime.internal.jni;

public class CoreSimpleLabelExpression extends CoreLabelExpression {
  public CoreSimpleLabelExpression() {
  }

  public CoreSimpleLabelExpression(String expression) {
  }

  public static CoreSimpleLabelExpression createFromHandle(long handle) {
    return new CoreSimpleLabelExpression();
  }
}
