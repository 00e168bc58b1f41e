// Stand-in for the map SDK (not served; README "Stand-ins"): the core's label stack break positions.
package com.esri.arcgisruntime.internal.jni;

public enum LabelBreakPosition {
  AUTOMATIC(0),
  NONE(1),
  AFTER(2),
  BEFORE(3);

  private final int mValue;

  LabelBreakPosition(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static LabelBreakPosition fromValue(int value) {
    for (LabelBreakPosition type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in LabelBreakPosition.values()");
  }
}
