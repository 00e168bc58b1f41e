// Stand-in for the map SDK (not served; README "Stand-ins"): the core's fence notification types.
package com.esri.arcgisruntime.internal.jni;

public enum CoreFenceNotificationType {
  ENTERED(0),
  EXITED(1);

  private final int mValue;

  CoreFenceNotificationType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static CoreFenceNotificationType fromValue(int value) {
    for (CoreFenceNotificationType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceNotificationType.values()");
  }
}
