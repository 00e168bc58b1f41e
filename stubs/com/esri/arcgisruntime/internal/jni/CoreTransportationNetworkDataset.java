// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a transportation network dataset.
package com.esri.arcgisruntime.internal.jni;

public class CoreTransportationNetworkDataset {
}
