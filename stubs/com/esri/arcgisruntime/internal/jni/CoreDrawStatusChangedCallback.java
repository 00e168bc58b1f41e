// Stand-in for the map SDK (not served; README "Stand-ins"): the callback the view core calls on this change.
package com.esri.arcgisruntime.internal.jni;

public interface CoreDrawStatusChangedCallback {
  void onDrawStatusChanged(CoreDrawStatus drawStatus);
}
