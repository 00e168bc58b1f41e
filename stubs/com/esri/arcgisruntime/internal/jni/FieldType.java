// Stand-in for the map SDK (not served; README "Stand-ins"): the core's field types.
package com.esri.arcgisruntime.internal.jni;

public enum FieldType {
  UNKNOWN(0),
  SHORT(1),
  INTEGER(2),
  FLOAT(3),
  DOUBLE(4),
  TEXT(5),
  DATE(6),
  OID(7),
  GEOMETRY(8),
  BLOB(9),
  RASTER(10),
  GUID(11),
  GLOBALID(12),
  XML(13);

  private final int mValue;

  FieldType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static FieldType fromValue(int value) {
    for (FieldType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in FieldType.values()");
  }
}
