// Stand-in for the map SDK (not served; README "Stand-ins"): the core's Arcade profiles.
package com.esri.arcgisruntime.internal.jni;

public enum ArcadeProfile {
  ALIAS(0),
  ATTRIBUTERULECALCULATION(1),
  FEATUREZ(2),
  FORMCALCULATION(3),
  GEOTRIGGERNOTIFICATION(4),
  LABELING(5),
  POPUP(6),
  VISUALIZATION(7);

  private final int mValue;

  ArcadeProfile(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static ArcadeProfile fromValue(int value) {
    for (ArcadeProfile type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in ArcadeProfile.values()");
  }
}
