// Stand-in for the map SDK (not served; README "Stand-ins"): a core object known by an instance id.
package com.esri.arcgisruntime.internal.jni;

public interface HasInstanceId {
  Long getInstanceId();
}
