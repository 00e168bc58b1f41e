// Stand-in for the map SDK (not served; README "Stand-ins"): the callback through which the core asks for a resource.
package com.esri.arcgisruntime.internal.jni;

public interface RequestRequiredListener {
  void onRequestRequired(CoreRequest request);
}
