// Stand-in for the map SDK (not served; README "Stand-ins"): the core's utility subnetwork controller types.
package com.esri.arcgisruntime.internal.jni;

public enum SubnetworkControllerType {
  NONE(0),
  SINK(1),
  SOURCE(2);

  private final int mValue;

  SubnetworkControllerType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static SubnetworkControllerType fromValue(int value) {
    for (SubnetworkControllerType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in SubnetworkControllerType.values()");
  }
}
