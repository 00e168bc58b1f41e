// Stand-in for the map SDK (not served; README "Stand-ins"): joins certificate arrays.
package com.esri.arcgisruntime.internal.util;

import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CertificateArrays {
  private CertificateArrays() {
  }

  public static X509Certificate[] concat(X509Certificate[][] arrays) {
    List<X509Certificate> all = new ArrayList<>();
    for (X509Certificate[] array : arrays) {
      all.addAll(Arrays.asList(array));
    }
    return all.toArray(new X509Certificate[0]);
  }
}
