// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a arcade label expression; the expression text lives in the native core (CoreLabelExpression).
package com.esri.arcgisruntime.internal.jni;

public class CoreArcadeLabelExpression extends CoreLabelExpression {
  public CoreArcadeLabelExpression() {
  }

  /**
   * Ignores the text here; the SDK's core keeps it.
   */
  public CoreArcadeLabelExpression(String expression) {
  }

  public CoreArcadeLabelExpression(CoreArcadeExpression expression) {
  }

  public static CoreArcadeLabelExpression createFromHandle(long handle) {
    return new CoreArcadeLabelExpression();
  }
}
