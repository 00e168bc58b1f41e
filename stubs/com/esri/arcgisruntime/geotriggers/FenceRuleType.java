// Stand-in for the map SDK (not served; README "Stand-ins"): when a fence geotrigger notifies.
package com.esri.arcgisruntime.geotriggers;

public enum FenceRuleType { ENTER, EXIT, ENTER_OR_EXIT }
