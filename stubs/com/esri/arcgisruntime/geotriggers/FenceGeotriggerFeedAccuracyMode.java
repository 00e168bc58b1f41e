// Stand-in for the map SDK (not served; README "Stand-ins"): whether a fence geotrigger uses the feed's accuracy.
package com.esri.arcgisruntime.geotriggers;

public enum FenceGeotriggerFeedAccuracyMode { USE_GEOMETRY, USE_GEOMETRY_WITH_ACCURACY }
