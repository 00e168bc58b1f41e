// Stand-in for the map SDK (not served; README "Stand-ins"): a table of features, handing on to its core.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureTable;

public class FeatureTable {
  private final CoreFeatureTable mCoreFeatureTable;

  protected FeatureTable(CoreFeatureTable coreFeatureTable) {
    mCoreFeatureTable = coreFeatureTable;
  }

  public static FeatureTable createFromInternal(CoreFeatureTable coreFeatureTable) {
    return coreFeatureTable == null ? null : new FeatureTable(coreFeatureTable);
  }

  public CoreFeatureTable getInternal() {
    return mCoreFeatureTable;
  }
}
