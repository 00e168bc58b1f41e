// Stand-in for the map SDK (not served; README "Stand-ins"): the core's fence enter/exit spatial relationships.
package com.esri.arcgisruntime.internal.jni;

public enum CoreFenceEnterExitSpatialRelationship {
  ENTERCONTAINSANDEXITDOESNOTINTERSECT(0),
  ENTERINTERSECTSANDEXITDOESNOTINTERSECT(1);

  private final int mValue;

  CoreFenceEnterExitSpatialRelationship(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static CoreFenceEnterExitSpatialRelationship fromValue(int value) {
    for (CoreFenceEnterExitSpatialRelationship type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in CoreFenceEnterExitSpatialRelationship.values()");
  }
}
