// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a contingent null value.
package com.esri.arcgisruntime.internal.jni;

public class CoreContingentNullValue extends CoreContingentValue {
}
