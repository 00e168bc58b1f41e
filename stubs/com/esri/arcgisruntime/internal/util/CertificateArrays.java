// Stand-in for the map SDK (not served; README "Stand-ins"): byte array helpers.
package com.esri.arcgisruntime.internal.util;

public final class CertificateArrays {
  private CertificateArrays() {
  }

  public static boolean startsWith(byte[] data, byte[] prefix) {
    if (data.length < prefix.length) {
      return false;
    }
    for (int i = 0; i < prefix.length; i++) {
      if (data[i] != prefix[i]) {
        return false;
      }
    }
    return true;
  }
}
