// Stand-in for the map SDK (not served; README "Stand-ins"): the core's fence rule types.
package com.esri.arcgisruntime.internal.jni;

public enum CoreFenceRuleType {
  ENTER(0),
  EXIT(1),
  ENTEROREXIT(2);

  private final int mValue;

  CoreFenceRuleType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static CoreFenceRuleType fromValue(int value) {
    for (CoreFenceRuleType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceRuleType.values()");
  }
}
