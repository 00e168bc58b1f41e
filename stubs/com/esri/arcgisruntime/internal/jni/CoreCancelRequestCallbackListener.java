// Stand-in for the map SDK (not served; README "Stand-ins"): the core's callback that cancels a request.
package com.esri.arcgisruntime.internal.jni;

public interface CoreCancelRequestCallbackListener {
  void onCancelRequest();
}
