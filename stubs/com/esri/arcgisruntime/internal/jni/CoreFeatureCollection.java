// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a feature collection.
package com.esri.arcgisruntime.internal.jni;

public class CoreFeatureCollection {
}
