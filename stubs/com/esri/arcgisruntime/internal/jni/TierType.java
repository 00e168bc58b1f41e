// Stand-in for the map SDK (not served; README "Stand-ins"): the core's utility tier types.
package com.esri.arcgisruntime.internal.jni;

public enum TierType {
  HIERARCHICAL(0),
  PARTITIONED(1);

  private final int mValue;

  TierType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static TierType fromValue(int value) {
    for (TierType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in TierType.values()");
  }
}
