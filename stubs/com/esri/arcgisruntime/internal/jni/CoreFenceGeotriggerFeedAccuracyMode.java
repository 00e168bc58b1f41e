// Stand-in for the map SDK (not served; README "Stand-ins"): the core's feed accuracy modes of fence geotriggers.
package com.esri.arcgisruntime.internal.jni;

public enum CoreFenceGeotriggerFeedAccuracyMode {
  USEGEOMETRY(0),
  USEGEOMETRYWITHACCURACY(1);

  private final int mValue;

  CoreFenceGeotriggerFeedAccuracyMode(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static CoreFenceGeotriggerFeedAccuracyMode fromValue(int value) {
    for (CoreFenceGeotriggerFeedAccuracyMode type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceGeotriggerFeedAccuracyMode.values()");
  }
}
