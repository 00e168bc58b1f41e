// Stand-in for the map SDK (not served; README "Stand-ins"): whether a view draws labels and animates them.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreViewLabelProperties;

public final class ViewLabelProperties {
  private final CoreViewLabelProperties mCoreViewLabelProperties;

  public ViewLabelProperties() {
    this(new CoreViewLabelProperties());
  }

  private ViewLabelProperties(CoreViewLabelProperties coreViewLabelProperties) {
    mCoreViewLabelProperties = coreViewLabelProperties;
  }

  public static ViewLabelProperties createFromInternal(CoreViewLabelProperties coreViewLabelProperties) {
    return new ViewLabelProperties(coreViewLabelProperties);
  }

  public CoreViewLabelProperties getInternal() {
    return mCoreViewLabelProperties;
  }
}
