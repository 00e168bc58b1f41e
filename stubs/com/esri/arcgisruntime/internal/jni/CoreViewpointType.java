// Stand-in for the map SDK (not served; README "Stand-ins"): the kinds of viewpoint the view core reports.
package com.esri.arcgisruntime.internal.jni;

public enum CoreViewpointType { CENTERANDSCALE, BOUNDINGGEOMETRY }
