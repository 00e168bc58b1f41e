// Stand-in for the map SDK (not served; README "Stand-ins"): the drawing device of a view; the stand-in draws nothing on it.
package com.esri.arcgisruntime.internal.jni;

public class CoreDevice {
}
