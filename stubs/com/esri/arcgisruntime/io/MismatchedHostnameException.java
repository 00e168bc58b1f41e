// Stand-in for the map SDK (not served; README "Stand-ins"): a server certificate that does not name the host it came from.
package com.esri.arcgisruntime.io;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;

public final class MismatchedHostnameException extends SSLException {
  private final transient X509Certificate mCertificate;
  private final boolean mSelfSigned;

  public MismatchedHostnameException(String message, X509Certificate certificate, boolean selfSigned) {
    super(message);
    mCertificate = certificate;
    mSelfSigned = selfSigned;
  }

  public X509Certificate getCertificate() {
    return mCertificate;
  }

  public boolean isSelfSigned() {
    return mSelfSigned;
  }
}
