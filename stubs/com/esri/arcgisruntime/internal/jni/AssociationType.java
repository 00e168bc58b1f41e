// Stand-in for the map SDK (not served; README "Stand-ins"): the core's utility association types.
package com.esri.arcgisruntime.internal.jni;

public enum AssociationType {
  ATTACHMENT(0),
  CONNECTIVITY(1),
  CONTAINMENT(2);

  private final int mValue;

  AssociationType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static AssociationType fromValue(int value) {
    for (AssociationType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in AssociationType.values()");
  }
}
