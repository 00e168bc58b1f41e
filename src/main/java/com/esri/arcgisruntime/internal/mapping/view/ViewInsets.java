/*
 * Holds view insets as a native CoreInsets object, either built from four edge values or wrapped
 * from an existing one. wrap returns null for null input instead of creating an instance. The
 * getters read directly from the wrapped object.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreInsets;

/**
 * For internal usage only.
 */
public final class ViewInsets {

  private final CoreInsets mCoreInsets;

  /**
   * The arguments are passed to CoreInsets in the order top, right, bottom, left.
   */
  public ViewInsets(double top, double right, double bottom, double left) {
    mCoreInsets = new CoreInsets(top, right, bottom, left);
  }

  private ViewInsets(CoreInsets coreInsets) {
    mCoreInsets = coreInsets;
  }

  public static ViewInsets wrap(CoreInsets coreInsets) {
    ViewInsets viewInsets;
    if (coreInsets != null) {
      viewInsets = new ViewInsets(coreInsets);
    } else {
      viewInsets = null;
    }
    return viewInsets;
  }

  public CoreInsets getCoreInsets() {
    return mCoreInsets;
  }

  public double getTop() {
    return mCoreInsets.getTop();
  }

  public double getRight() {
    return mCoreInsets.getRight();
  }

  public double getBottom() {
    return mCoreInsets.getBottom();
  }

}
