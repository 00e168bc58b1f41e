// Stand-in for the map SDK (not served; README "Stand-ins"): the core's label expression kinds.
package com.esri.arcgisruntime.internal.jni;

public enum LabelExpressionType {
  ARCADELABELEXPRESSION(0),
  SIMPLELABELEXPRESSION(1),
  WEBMAPLABELEXPRESSION(2);

  private final int mValue;

  LabelExpressionType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static LabelExpressionType fromValue(int value) {
    for (LabelExpressionType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in LabelExpressionType.values()");
  }
}
