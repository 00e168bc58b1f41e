// Stand-in for the map SDK (not served; README "Stand-ins"): the core of an expression popup element; it holds the expression.
package com.esri.arcgisruntime.internal.jni;

public class CoreExpressionPopupElement extends CorePopupElement {
  private CorePopupExpression mPopupExpression;

  public CoreExpressionPopupElement(CorePopupExpression popupExpression) {
    mPopupExpression = popupExpression;
  }

  public CorePopupExpression getPopupExpression() {
    return mPopupExpression;
  }

  public void setPopupExpression(CorePopupExpression value) {
    mPopupExpression = value;
  }
}
