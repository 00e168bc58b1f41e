// Stand-in for the map SDK (not served; README "Stand-ins"): the kinds of fence notifications.
package com.esri.arcgisruntime.geotriggers;

public enum FenceNotificationType { ENTERED, EXITED }
