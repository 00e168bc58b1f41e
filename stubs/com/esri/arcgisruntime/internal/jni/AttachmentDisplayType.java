// Stand-in for the map SDK (not served; README "Stand-ins"): the core's popup attachment display types.
package com.esri.arcgisruntime.internal.jni;

public enum AttachmentDisplayType {
  AUTO(0),
  LIST(1),
  PREVIEW(2);

  private final int mValue;

  AttachmentDisplayType(int value) {
    mValue = value;
  }

  public int getValue() {
    return mValue;
  }

  public static AttachmentDisplayType fromValue(int value) {
    for (AttachmentDisplayType type : values()) {
      if (type.mValue == value) {
        return type;
      }
    }
    throw new UnsupportedOperationException("Value " + value + " not found in AttachmentDisplayType.values()");
  }
}
