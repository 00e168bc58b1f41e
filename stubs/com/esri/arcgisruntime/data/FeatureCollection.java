// Stand-in for the map SDK (not served; README "Stand-ins"): a collection of feature tables, handing on to its core.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreFeatureCollection;

public class FeatureCollection {
  private final CoreFeatureCollection mCoreFeatureCollection = new CoreFeatureCollection();

  public CoreFeatureCollection getInternal() {
    return mCoreFeatureCollection;
  }
}
