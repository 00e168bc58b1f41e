// Stand-in for the map SDK (not served; README "Stand-ins"): the core's geotrigger monitor states.
package com.esri.arcgisruntime.internal.jni;

public enum CoreMonitorStatus {
  STOPPED(0),
  STARTING(1),
  STARTED(2),
  FAILEDTOSTART(3);

  private final int mValue;

  CoreMonitorStatus(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static CoreMonitorStatus fromValue(int value) {
    for (CoreMonitorStatus type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreMonitorStatus.values()");
  }
}
