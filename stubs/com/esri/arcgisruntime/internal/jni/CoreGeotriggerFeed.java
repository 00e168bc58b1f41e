// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the core's geotrigger feeds.
package com.esri.arcgisruntime.internal.jni;

public class CoreGeotriggerFeed {
}
