// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a popup expression.
package com.esri.arcgisruntime.internal.jni;

public class CorePopupExpression {
}
