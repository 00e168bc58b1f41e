// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the geotrigger feeds, handing on to its core.
package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.internal.jni.CoreGeotriggerFeed;

public abstract class GeotriggerFeed {
  private final CoreGeotriggerFeed mCoreGeotriggerFeed;

  protected GeotriggerFeed(CoreGeotriggerFeed coreGeotriggerFeed) {
    mCoreGeotriggerFeed = coreGeotriggerFeed;
  }

  public CoreGeotriggerFeed getInternal() {
    return mCoreGeotriggerFeed;
  }
}
