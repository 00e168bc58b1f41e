// Stand-in for the map SDK (not served; README "Stand-ins"): a server certificate that failed the trust check as self-signed.
package com.esri.arcgisruntime.security;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public final class SelfSignedCertificateException extends CertificateException {
  private final transient X509Certificate mCertificate;

  public SelfSignedCertificateException(String message, Throwable cause, X509Certificate certificate) {
    super(message, cause);
    mCertificate = certificate;
  }

  public X509Certificate getCertificate() {
    return mCertificate;
  }
}
