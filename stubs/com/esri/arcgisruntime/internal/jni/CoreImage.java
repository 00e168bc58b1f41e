// Stand-in for the map SDK (not served; README "Stand-ins"): an image as the bytes it was read from.
package com.esri.arcgisruntime.internal.jni;

public class CoreImage {
  private final byte[] mData;

  public CoreImage(byte[] data) {
    mData = data;
  }

  public byte[] getData() {
    return mData;
  }
}
