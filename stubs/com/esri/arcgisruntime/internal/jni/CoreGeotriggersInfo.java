// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a map's geotriggers info; it loads at once (no service is asked) and holds its geotriggers.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.internal.portal.AbstractLoadable;

public class CoreGeotriggersInfo extends AbstractLoadable {
  private final CoreArray mGeotriggers = new CoreArray();

  @Override
  protected void doLoad(boolean forced) {
    setLoadFailure(null);
  }

  public CoreArray getGeotriggers() {
    return mGeotriggers;
  }
}
