/*
 * Tests the shared HTTP client setup in HttpClientManager and SelfSignedTrustManager against
 * LocalServer instances. It covers host credentials, proxy address and credentials, trust and
 * client-certificate stores, and the prompt for self-signed certificates. These settings are
 * static and shared, so each test resets what it sets in a finally block. One self-signed PKCS12
 * store, made once per class in a temporary folder, backs the HTTPS servers and serves as trust
 * and client-certificate material.
 */
package com.esri.arcgisruntime.internal.io.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Base64;
import java.util.concurrent.atomic.AtomicInteger;

import javax.net.ssl.SSLException;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.esri.arcgisruntime.internal.io.LocalServer;
import com.esri.arcgisruntime.internal.io.LocalServer.Reply;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.io.handler.request.ByteArrayRequest;
import com.esri.arcgisruntime.internal.security.CertificateCredential;
import com.esri.arcgisruntime.security.SelfSignedResponse;
import com.esri.arcgisruntime.security.UserCredential;

public class ClientSetupTest {
  /**
   * A static class rule keeps the folder alive across all tests, so the store made once in
   * createCertificate stays on disk.
   */
  @ClassRule
  public static TemporaryFolder folder = new TemporaryFolder();
  private static File sP12;
  private static KeyStore sStore;

  @BeforeClass
  public static void createCertificate() throws Exception {
    sP12 = new File(folder.getRoot(), "srv.p12");
    sStore = LocalServer.selfSignedStore(sP12);
  }

  /**
   * Sends a plain GET whose resource has no credential or configuration, and decodes the body as
   * UTF-8.
   */
  private static String get(String url) throws IOException {
    return new String(new ByteArrayRequest(null, new ServerResource(url, null, null), url, null, false).execute(),
        StandardCharsets.UTF_8);
  }

  @Test
  public void proxyAndHostCredentialsAreUsedByTheRebuiltClient() throws Exception {
    // The Basic header value is the Base64 of user and password joined by a colon.
    String basic = "Basic " + Base64.getEncoder().encodeToString("ann:pw".getBytes(StandardCharsets.UTF_8));
    try (LocalServer proxy = new LocalServer(); LocalServer secured = new LocalServer()) {
      proxy.on("/", request -> Reply.of(200, ("proxied " + request.uri).getBytes(), "Content-Type", "text/plain"));
      // Without the expected header the server answers 401 with a Basic challenge, so only a
      // client holding the credentials gets welcome.
      secured.on("/secret", request -> basic.equals(request.headers.getFirst("Authorization"))
          ? Reply.of(200, "welcome".getBytes(), "Content-Type", "text/plain")
          : Reply.of(401, "login".getBytes(), "WWW-Authenticate", "Basic realm=\"r\"", "Content-Type", "text/plain"));

      // Credentials are bound to a host and port, and adding them reports true.
      assertTrue(HttpClientManager.addHostCredentials("127.0.0.1", secured.port(), new UserCredential("ann", "pw")));
      assertEquals("welcome", get(secured.url("/secret")));
      HttpClientManager.clearHostCredentials("127.0.0.1");
      // After clearing, the challenge goes unanswered and the 401 body comes back as the result.
      assertEquals("login", get(secured.url("/secret")));
      HttpClientManager.setProxy("127.0.0.1", proxy.port(), "http", null);
      try {
        // The reply repeats the full URL, the form a client puts in the request line when talking
        // to a proxy, which shows the request went through the proxy.
        assertEquals("proxied http://files.invalid/a.txt", get("http://files.invalid/a.txt"));
      } finally {
        // An empty host and port 0 turn the proxy off again, since the manager's state is shared
        // with the other tests.
        HttpClientManager.setProxy("", 0, null, null);
        HttpClientManager.clearCaches();
      }
    }
  }

  @Test
  public void proxyKeepsItsCredentialsWhenAServerGetsOthers() throws Exception {
    String basic = "Basic " + Base64.getEncoder().encodeToString("pa:pp".getBytes(StandardCharsets.UTF_8));
    try (LocalServer proxy = new LocalServer()) {
      // The proxy demands Proxy-Authorization and otherwise answers 407.
      proxy.on("/", request -> basic.equals(request.headers.getFirst("Proxy-Authorization"))
          ? Reply.of(200, "proxied".getBytes(), "Content-Type", "text/plain")
          : Reply.of(407, "login".getBytes(), "Proxy-Authenticate", "Basic realm=\"p\"", "Content-Type", "text/plain"));
      HttpClientManager.setProxy("127.0.0.1", proxy.port(), "http", new UserCredential("pa", "pp"));
      try {
        HttpClientManager.addHostCredentials("server.invalid", -1, new UserCredential("ann", "pw"));
        // Adding credentials for another host and rebuilding the client must not drop the proxy
        // credentials, so the request still gets past the 407.
        HttpClientManager.refreshClient();
        assertEquals("proxied", get("http://files.invalid/a.txt"));
      } finally {
        HttpClientManager.setProxy("", 0, null, null);
        HttpClientManager.clearCaches();
      }
    }
  }

  @Test
  public void trustStoreAndClientCertificateFromKeyStoreRebuildTheClient() throws Exception {
    // This server requires a client certificate.
    try (LocalServer server = new LocalServer(LocalServer.serverContext(sStore), true)) {
      server.on("/", request -> Reply.of(200, "certified".getBytes(), "Content-Type", "text/plain"));
      HttpClientManager.configureSslStores(null, null, sStore);
      try {
        // With only the trust store set, the request fails because no client certificate is
        // offered.
        assertThrows(IOException.class, () -> get(server.url("/")));
        CertificateCredential credential = new CertificateCredential(sP12.getPath(), "secret");

        HttpClientManager.loadClientCertificate(credential);

        assertEquals("certified", get(server.url("/")));
        // The credential takes its alias from the store's entry.
        assertEquals("srv", credential.getAlias());
        assertTrue(credential.isCredentialSetOnClientKeyStore());
      } finally {
        HttpClientManager.clearSslConfig();
      }
    }
  }

  @Test
  public void selfSignedTrustManagerAsksItsListenerAndRemembersTheAnswer() throws Exception {
    AtomicInteger asked = new AtomicInteger();
    // This server asks for no client certificate, and its certificate is self-signed, so the
    // listener decides whether to trust it.
    try (LocalServer server = new LocalServer(LocalServer.serverContext(sStore), false)) {
      server.on("/", request -> Reply.of(200, "trusted".getBytes(), "Content-Type", "text/plain"));
      SelfSignedTrustManager.setSelfSignedCertificateListener((chain, authType) -> {
        asked.incrementAndGet();
        // The first answer trusts and the second refuses. The second flag is true in both answers.
        return new SelfSignedResponse(asked.get() == 1, true);
      });
      try {
        assertEquals("trusted", get(server.url("/")));
        HttpClientManager.refreshClient();
        assertEquals("trusted", get(server.url("/")));
        // Only one question for two requests across a client rebuild shows the answer is
        // remembered in the trust session.
        assertEquals(1, asked.get());

        SelfSignedTrustManager.clearTrustSession();
        // After the session is cleared, the listener is asked again and refuses, and the handshake
        // fails with an SSLException.
        SSLException refused = assertThrows(SSLException.class, () -> get(server.url("/")));
        assertEquals(2, asked.get());
        // The refused answer can be fetched back from the exception.
        assertFalse(SelfSignedTrustManager.getPendingResponse(refused).isTrusted());
      } finally {
        // Removing the listener and clearing the session leaves no trust decision behind for later
        // tests.
        SelfSignedTrustManager.setSelfSignedCertificateListener(null);
        SelfSignedTrustManager.clearTrustSession();
      }
    }
  }
}
