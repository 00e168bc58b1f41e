// Stand-in for the map SDK (not served; README "Stand-ins"): an Arcade expression of a popup, handing on to its core.
package com.esri.arcgisruntime.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CorePopupExpression;

public final class PopupExpression {
  private final CorePopupExpression mCorePopupExpression;

  public PopupExpression() {
    this(new CorePopupExpression());
  }

  private PopupExpression(CorePopupExpression corePopupExpression) {
    mCorePopupExpression = corePopupExpression;
  }

  public static PopupExpression createFromInternal(CorePopupExpression corePopupExpression) {
    return corePopupExpression == null ? null : new PopupExpression(corePopupExpression);
  }

  public CorePopupExpression getInternal() {
    return mCorePopupExpression;
  }
}
