// Stand-in for the map SDK (not served; README "Stand-ins"): builds the TLS context of the HTTP client from the client key
// store (client certificates) and the self-signed trust manager over the trust store.
package com.esri.arcgisruntime.internal.io.handler;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

final class SslContextFactory {
  private SslContextFactory() {
  }

  static SSLContext createSslContext(KeyStore clientStore, String clientPassword, KeyStore trustStore) throws IOException {
    try {
      KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
      keyManagerFactory.init(clientStore, clientPassword != null ? clientPassword.toCharArray() : new char[0]);
      SSLContext sslContext = SSLContext.getInstance("TLS");
      sslContext.init(keyManagerFactory.getKeyManagers(), new TrustManager[] {new SelfSignedTrustManager(trustStore)}, null);
      return sslContext;
    } catch (GeneralSecurityException e) {
      throw new IOException(e.getMessage(), e);
    }
  }
}
