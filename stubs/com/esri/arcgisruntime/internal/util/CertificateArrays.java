// Stand-in for the map SDK (not served; README "Stand-ins"): joins certificate arrays and compares byte prefixes.
package com.esri.arcgisruntime.internal.util;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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

  public static X509Certificate[] concat(X509Certificate[][] arrays) {
    List<X509Certificate> all = new ArrayList<>();
    for (X509Certificate[] array : arrays) {
      all.addAll(Arrays.asList(array));
    }
    return all.toArray(new X509Certificate[0]);
  }
}
