// Stand-in for the map SDK (not served; README "Stand-ins"): the core's sensor kinds of indoor positioning requests.
package com.esri.arcgisruntime.internal.jni;

public enum SensorRequestStatus {
  BLUETOOTH(0),
  LOCATION(1);

  private final int mValue;

  SensorRequestStatus(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static SensorRequestStatus fromValue(int value) {
    for (SensorRequestStatus type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in SensorRequestStatus.values()");
  }
}
