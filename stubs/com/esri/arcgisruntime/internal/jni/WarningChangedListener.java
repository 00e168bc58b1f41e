// Stand-in for the map SDK (not served; README "Stand-ins"): a callback of the core.
package com.esri.arcgisruntime.internal.jni;

public interface WarningChangedListener {
  void warningChanged(CoreError error);
}
