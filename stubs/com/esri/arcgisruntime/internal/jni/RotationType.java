// Stand-in for the map SDK (not served; README "Stand-ins"): the core's label angle rotation types.
package com.esri.arcgisruntime.internal.jni;

public enum RotationType {
  ARITHMETIC(0),
  GEOGRAPHIC(1);

  private final int mValue;

  RotationType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static RotationType fromValue(int value) {
    for (RotationType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in RotationType.values()");
  }
}
