// Stand-in for the map SDK (not served; README "Stand-ins"): the core draw states.
package com.esri.arcgisruntime.internal.jni;

public enum CoreDrawStatus { INPROGRESS, COMPLETED }
