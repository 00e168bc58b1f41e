// Stand-in for the map SDK (not served; README "Stand-ins"): a named viewpoint.
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.internal.jni.CoreBookmark;

public class Bookmark {
  private final CoreBookmark mCoreBookmark;

  public Bookmark(String name, Viewpoint viewpoint) {
    mCoreBookmark = new CoreBookmark(name, viewpoint.getInternal());
  }

  public CoreBookmark getInternal() {
    return mCoreBookmark;
  }
}
