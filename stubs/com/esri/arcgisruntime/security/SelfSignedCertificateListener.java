// Stand-in for the map SDK (not served; README "Stand-ins"): asks the user whether to trust a server certificate chain.
package com.esri.arcgisruntime.security;

import java.security.cert.X509Certificate;

public interface SelfSignedCertificateListener {
  SelfSignedResponse checkServerTrusted(X509Certificate[] chain, String authType);
}
