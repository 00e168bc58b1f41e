// Stand-in for the map SDK (not served; README "Stand-ins"): the core's done-loading callback; a null error means loaded.
package com.esri.arcgisruntime.internal.jni;

public interface DoneLoadingListener {
  void onDoneLoading(CoreError error);
}
