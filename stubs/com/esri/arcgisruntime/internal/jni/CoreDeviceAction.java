// Stand-in for the map SDK (not served; README "Stand-ins"): what a view does with its drawing device.
package com.esri.arcgisruntime.internal.jni;

public enum CoreDeviceAction { SAVE, RECYCLE }
