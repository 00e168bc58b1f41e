// Stand-in for the map SDK (not served; README "Stand-ins"): a value handed between the core and its callers; it holds the value.
package com.esri.arcgisruntime.internal.jni;

/**
 * In this stub, fromHandle gives an element with a null value and getHandle always returns 0,
 * unlike the native-backed core class.
 */
public class CoreElement {
  private final Object mValue;

  public CoreElement(Object value) {
    mValue = value;
  }

  public Object getValue() {
    return mValue;
  }

  public boolean getBoolean() {
    return (Boolean) mValue;
  }

  public CoreArray getArray() {
    return (CoreArray) mValue;
  }

  public CoreIdentifyGraphicsOverlayResult getIdentifyGraphicsOverlayResult() {
    return (CoreIdentifyGraphicsOverlayResult) mValue;
  }

  public CoreIdentifyLayerResult getIdentifyLayerResult() {
    return (CoreIdentifyLayerResult) mValue;
  }

  public static CoreElement fromHandle(long handle) {
    return handle == 0 ? null : new CoreElement(null);
  }

  public long getHandle() {
    return 0;
  }

  public CoreArcadeEvaluationResult getArcadeEvaluationResult() {
    return (CoreArcadeEvaluationResult) mValue;
  }

  public CoreRouteResult getRouteResult() {
    return (CoreRouteResult) mValue;
  }

  public CoreRouteParameters getRouteParameters() {
    return (CoreRouteParameters) mValue;
  }

  public CoreClosestFacilityResult getClosestFacilityResult() {
    return (CoreClosestFacilityResult) mValue;
  }

  public CoreClosestFacilityParameters getClosestFacilityParameters() {
    return (CoreClosestFacilityParameters) mValue;
  }
}
