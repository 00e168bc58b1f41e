// Stand-in for the map SDK (not served; README "Stand-ins"): the core of an ArcGIS feature table.
package com.esri.arcgisruntime.internal.jni;

public class CoreArcGISFeatureTable extends CoreFeatureTable {
}
