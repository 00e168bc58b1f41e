// Stand-in for the map SDK (not served; README "Stand-ins"): the gesture handler of a view core.
package com.esri.arcgisruntime.internal.jni;

public class CoreInteractionHandler {
}
