// Stand-in for the map SDK (not served; README "Stand-ins"): the core's Arcade return types.
package com.esri.arcgisruntime.internal.jni;

public enum ArcadeReturnType {
  AUTOMATIC(0),
  ARRAY(1),
  BOOLEAN(2),
  DATE(3),
  DICTIONARY(4),
  FEATURE(5),
  FEATURESET(6),
  GEOMETRY(7),
  NUMBER(8),
  STRING(9);

  private final int mValue;

  ArcadeReturnType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static ArcadeReturnType fromValue(int value) {
    for (ArcadeReturnType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in ArcadeReturnType.values()");
  }
}
