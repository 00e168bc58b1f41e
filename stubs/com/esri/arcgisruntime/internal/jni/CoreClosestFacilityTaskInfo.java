// Stand-in for the map SDK (not served; README "Stand-ins"): the core form of a ClosestFacilityTaskInfo; it holds nothing (no solving here).
package com.esri.arcgisruntime.internal.jni;

public class CoreClosestFacilityTaskInfo {
}
