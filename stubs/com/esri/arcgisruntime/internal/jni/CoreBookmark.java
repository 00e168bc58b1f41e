// Stand-in for the map SDK (not served; README "Stand-ins"): the core form of a bookmark: a named viewpoint.
package com.esri.arcgisruntime.internal.jni;

public class CoreBookmark {
  private final String mName;
  private final CoreViewpoint mViewpoint;

  public CoreBookmark(String name, CoreViewpoint viewpoint) {
    mName = name;
    mViewpoint = viewpoint;
  }

  public String getName() {
    return mName;
  }

  public CoreViewpoint getViewpoint() {
    return mViewpoint;
  }
}
