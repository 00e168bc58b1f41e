// Stand-in for the map SDK (not served; README "Stand-ins"): the core's load status callback.
package com.esri.arcgisruntime.internal.jni;

public interface LoadStatusChangedListener {
  void onLoadStatusChanged(LoadStatus loadStatus);
}
