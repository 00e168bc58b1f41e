// Stand-in for the map SDK (not served; README "Stand-ins"): the domain an error of the core comes from.
package com.esri.arcgisruntime.internal.jni;

public enum ErrorDomain {
  ARCGISRUNTIME
}
