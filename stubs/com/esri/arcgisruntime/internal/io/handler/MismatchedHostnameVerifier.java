// Stand-in for the map SDK (not served; README "Stand-ins"): the client's host name check; a certificate that does not name
// the host fails as MismatchedHostnameException (telling whether it was seen as self-signed).
package com.esri.arcgisruntime.internal.io.handler;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

import org.apache.hc.client5.http.ssl.DefaultHostnameVerifier;
import org.apache.hc.client5.http.ssl.HttpClientHostnameVerifier;

import com.esri.arcgisruntime.io.MismatchedHostnameException;

final class MismatchedHostnameVerifier implements HttpClientHostnameVerifier {
  private final DefaultHostnameVerifier mVerifier = new DefaultHostnameVerifier();

  @Override
  public void verify(String host, X509Certificate cert) throws SSLException {
    try {
      mVerifier.verify(host, cert);
    } catch (SSLException e) {
      throw new MismatchedHostnameException(e.getMessage(), cert, SelfSignedTrustManager.isSelfSigned(cert));
    }
  }

  @Override
  public boolean verify(String host, SSLSession session) {
    return mVerifier.verify(host, session);
  }
}
