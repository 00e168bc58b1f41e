/*
 * Tests how TokenRequest gets tokens, using an in-process LocalServer that answers registered
 * paths and records every request in `seen`. Each test sets up handlers, runs one or more requests
 * and then checks three things: the AuthToken returned, the exact requests the server saw, and
 * sometimes the entry kept by `CredentialStore.getInstance()`. The cases are caching, a refused
 * password, the portal-to-server token exchange for federated credentials, a retry after a 401
 * challenge, a 401 with no user to register, and a fallback to the legacy token endpoint. The
 * credential store is shared state that later lookups read back.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.URL;
import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.LocalServer;
import com.esri.arcgisruntime.internal.io.LocalServer.Reply;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.io.handler.SelfSignedTrustManager;
import com.esri.arcgisruntime.internal.security.AuthToken;
import com.esri.arcgisruntime.internal.security.CredentialStore;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.UserCredential;

public class TokenRequestTest {
  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @Test
  public void userCredentialGetsAGeneratedTokenThatIsCachedAndSent() throws Exception {
    try (LocalServer server = new LocalServer()) {
      // The expiry is set one hour (3600000 ms) from now, so the first token is still valid when
      // the second TokenRequest runs.
      server.on("/portal/sharing/rest/generateToken", request -> Reply.json(200, "{\"token\":\"T1\",\"expires\":"
          + (System.currentTimeMillis() + 3600000) + "}"))
          .on("/portal/sharing/rest/content", request -> Reply.json(200, "{}"));
      ServerResource resource = new ServerResource(server.url("/portal"), new UserCredential("ann", "p&w"), null);
      String tokenUrl = server.url("/portal/sharing/rest/generateToken");

      AuthToken token = new TokenRequest(resource, server.url("/portal"), tokenUrl, null, true).execute();
      // A second identical request is expected to return the cached token without contacting the
      // server; the final count of 2 confirms that generateToken was hit only once.
      AuthToken cached = new TokenRequest(resource, server.url("/portal"), tokenUrl, null, true).execute();
      new ByteArrayRequest(null, resource, server.url("/portal/sharing/rest/content"), null, false).execute();

      assertEquals("T1", token.getAccessToken());
      assertEquals(token, cached);
      assertEquals("POST", server.seen.get(0).method);
      // The body is form-encoded, so the `&` in the password must arrive as `%26`; otherwise it
      // would split the parameters. The `referer` value is not checked.
      assertTrue(server.seen.get(0).body, server.seen.get(0).body.startsWith("f=json&username=ann&password=p%26w&referer="));
      assertEquals("/portal/sharing/rest/content?token=T1", server.seen.get(1).uri);
      assertEquals(2, server.seen.size());
    }
  }

  /**
   * The 10 s timeout makes any repeated attempt fail the test instead of hanging it.
   */
  @Test(timeout = 10000)
  public void refusedPasswordFailsOnceAndMarksTheCredentialInvalid() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/portal/sharing/rest/generateToken", request -> Reply.json(200, "{\"error\":{\"code\":400,"
          + "\"message\":\"Unable to generate token.\",\"details\":[\"Invalid username or password.\"]}}"));
      UserCredential wrong = new UserCredential("ann", "wrong");
      ServerResource resource = new ServerResource(server.url("/portal"), wrong, null);
      try {
        new TokenRequest(resource, server.url("/portal"), server.url("/portal/sharing/rest/generateToken"), null,
            true).execute();
        fail();
      } catch (HttpResponseException e) {
        assertEquals(400, e.getStatusCode());
      }
      // Exactly one request was made, so the refused password is not tried again.
      assertEquals(1, server.seen.size());
      // The credential entry is looked up by the server context derived from the portal URL.
      CredentialStore.CredentialEntry entry = CredentialStore.getInstance()
          .getEntry(UrlUtils.getServerContext(new URL(server.url("/portal"))));
      assertSame(wrong, entry.getCredential());
      assertEquals(CredentialStore.CredentialStatus.INVALID, entry.getStatus());
    }
  }

  @Test
  public void federatedServerTokenIsGeneratedWithThePortalToken() throws Exception {
    try (LocalServer server = new LocalServer()) {
      // The handler tells the two calls apart by body: a login with `username=ann` gets the portal
      // token, and a body carrying `token=PORTAL` gets the server token. Anything else gets an
      // empty object.
      server.on("/portal/sharing/rest/generateToken", request -> Reply.json(200,
          request.body.contains("username=ann") ? "{\"token\":\"PORTAL\"}"
              : request.body.contains("token=PORTAL") ? "{\"token\":\"SERVER\"}" : "{}"));
      UserCredential portalUser = new UserCredential("ann", "pw");
      FederatedCredential federated = new FederatedCredential(server.url("/portal"), portalUser);
      ServerResource resource = new ServerResource(server.url("/server/rest/services"), federated, null);

      // The token URL points at the portal's generateToken while the server URL is /server, so the
      // server token has to be obtained through the portal.
      AuthToken token = new TokenRequest(resource, server.url("/server"),
          server.url("/portal/sharing/rest/generateToken"), federated, false).execute();

      assertEquals("SERVER", token.getAccessToken());
      // The second request is the exchange: its body ends with the portal token and the
      // URL-encoded server URL as `serverUrl`.
      assertTrue(server.seen.get(1).body.endsWith("&token=PORTAL&serverUrl="
          + URLEncoder.encode(server.url("/server"), "UTF-8")));
      String portalContext = UrlUtils.getServerContext(new URL(server.url("/portal")));
      // The intermediate portal token is expected to be stored under the portal context for the
      // portal user.
      assertEquals("PORTAL", CredentialStore.getInstance().getToken(portalContext, portalUser).getAccessToken());
    }
  }

  @Test
  public void unauthorizedTokenRequestIsRetriedWithTheCredentialForTheHost() throws Exception {
    try (LocalServer server = new LocalServer()) {
      // Without an Authorization header the endpoint answers 401 with a Basic challenge; with the
      // header it returns the token.
      server.on("/gis/sharing/rest/generateToken", request -> request.headers.getFirst("Authorization") == null
          ? Reply.of(401, "{\"error\":{\"code\":401,\"message\":\"Unauthorized\"}}".getBytes(),
              "WWW-Authenticate", "Basic realm=\"gis\"", "Content-Type", "application/json")
          : Reply.json(200, "{\"token\":\"IWA\"}"));
      ServerResource resource = new ServerResource(server.url("/gis"), new UserCredential("cy", "pw"), null);

      AuthToken token = new TokenRequest(resource, server.url("/gis"), server.url("/gis/sharing/rest/generateToken"),
          null, false).execute();

      assertEquals("IWA", token.getAccessToken());
      // The expected total is three requests, the last of them authorized and returning IWA.
      assertEquals(3, server.seen.size());
    }
  }

  @Test(timeout = 10000)
  public void unauthorizedTokenRequestWithoutAUserToRegisterFailsOnce() throws Exception {
    try (LocalServer server = new LocalServer()) {
      // The 401 here has no WWW-Authenticate header, and the credential below is an OAuth token
      // with only `access_token`, with no username or password.
      server.on("/portal/sharing/rest/generateToken", request -> Reply.json(401, "{\"error\":{\"code\":401}}"));
      FederatedCredential federated = new FederatedCredential(server.url("/portal"),
          JsonUtils.fromJson("{\"access_token\":\"OA\"}", OAuthTokenCredential.class));
      ServerResource resource = new ServerResource(server.url("/server/rest/services"), federated, null);
      try {
        new TokenRequest(resource, server.url("/server"), server.url("/portal/sharing/rest/generateToken"), federated,
            false).execute();
        fail();
      } catch (HttpResponseException e) {
        // Only one request is seen, so nothing is retried.
        assertEquals(1, server.seen.size());
      }
    }
  }

  @Test
  public void missingTokenServiceIsRetriedAtTheLegacyEndpoint() throws Exception {
    // The server uses HTTPS with a self-signed certificate stored as srv.p12 in the temporary
    // folder.
    try (LocalServer server = new LocalServer(LocalServer.serverContext(
        LocalServer.selfSignedStore(folder.getRoot().toPath().resolve("srv.p12").toFile())), false)) {
      server.on("/arcgis/sharing/rest/generateToken", request -> Reply.of(404, "none".getBytes(), "Content-Type", "text/plain"))
          .on("/arcgis/tokens/generateToken", request -> Reply.json(200, "{\"token\":\"LEGACY\"}"));
      // This is a static switch that lets the client accept the self-signed certificate; it is
      // reset in `finally` so that other tests are unaffected.
      SelfSignedTrustManager.setTrustAllSigners(true);
      try {
        ServerResource resource = new ServerResource(server.url("/arcgis"), new UserCredential("bob", "pw"), null);

        // The token URL is null, so the request works out the endpoint itself; the resource URL is
        // passed with the `http:` scheme.
        AuthToken token = new TokenRequest(resource, server.url("/arcgis").replace("https:", "http:"), null, null,
            false).execute();

        assertEquals("LEGACY", token.getAccessToken());
        // Two requests are expected: the 404 from the sharing path, then the legacy
        // /tokens/generateToken call that returns LEGACY.
        assertEquals(2, server.seen.size());
      } finally {
        SelfSignedTrustManager.setTrustAllSigners(false);
      }
    }
  }
}
