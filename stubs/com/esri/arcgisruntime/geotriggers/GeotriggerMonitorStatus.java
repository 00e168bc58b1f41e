// Stand-in for the map SDK (not served; README "Stand-ins"): the states of a geotrigger monitor.
package com.esri.arcgisruntime.geotriggers;

public enum GeotriggerMonitorStatus { STOPPED, STARTING, STARTED, FAILED_TO_START }
