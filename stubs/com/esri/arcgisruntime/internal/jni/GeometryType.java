// Stand-in for the map SDK (not served; README "Stand-ins"): the core's geometry types.
package com.esri.arcgisruntime.internal.jni;

public enum GeometryType {
  UNKNOWN(0),
  POINT(1),
  ENVELOPE(2),
  POLYLINE(3),
  POLYGON(4),
  MULTIPOINT(5);

  private final int mValue;

  GeometryType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static GeometryType fromValue(int value) {
    for (GeometryType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in GeometryType.values()");
  }
}
