// Stand-in for the map SDK (not served; README "Stand-ins"): how a view draws selected graphics.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreSelectionProperties;

public final class SelectionProperties {
  private final CoreSelectionProperties mCoreSelectionProperties;

  private SelectionProperties(CoreSelectionProperties coreSelectionProperties) {
    mCoreSelectionProperties = coreSelectionProperties;
  }

  public static SelectionProperties createFromInternal(CoreSelectionProperties coreSelectionProperties) {
    return new SelectionProperties(coreSelectionProperties);
  }

  public int getColor() {
    return mCoreSelectionProperties.getColor();
  }

  public void setColor(int color) {
    mCoreSelectionProperties.setColor(color);
  }
}
