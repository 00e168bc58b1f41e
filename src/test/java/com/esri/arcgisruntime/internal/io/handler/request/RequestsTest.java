/*
 * Tests the request classes against a LocalServer. The tests cover GET and POST with a token and
 * configured headers, error replies as HttpResponseException, and content type handling. They also
 * cover multipart attachment upload, cached server info, refresh-token revocation and byte ranges
 * read from headers. Each test opens its own server, so seen indexes start at 0 and count only
 * that test's requests.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.message.BasicHeader;
import org.junit.Test;

import com.esri.arcgisruntime.internal.io.LocalServer;
import com.esri.arcgisruntime.internal.io.LocalServer.Reply;
import com.esri.arcgisruntime.internal.io.RestInfo;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.security.AuthToken;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.UserCredential;

public class RequestsTest {

  /**
   * A resource with no credential and no request configuration.
   */
  private static ServerResource anonymous(String url) {
    return new ServerResource(url, null, null);
  }

  @Test
  public void getAndPostOfJsonCarryTheCredentialsTokenAndTheConfiguredHeaders() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/rest/data", request -> Reply.json(200, "{\"answer\":42}"));
      UserCredential credential = new UserCredential("ann", "pw");
      // The token is set on the credential up front, and it is what appears as the token parameter
      // below.
      credential.setToken(JsonUtils.fromJson("{\"token\":\"tk1\"}", AuthToken.class));
      RequestConfiguration configuration = new RequestConfiguration();
      configuration.getHeaders().put("User-Agent", "app/1");
      configuration.getHeaders().put("Referer", "https://app.example");
      configuration.getHeaders().put("X-Extra", "b");
      ServerResource resource = new ServerResource(server.url("/rest"), credential, configuration);

      // The map becomes the query string of a GET.
      RawResponse get = new ResponseRequest(null, resource, server.url("/rest/data"),
          Collections.singletonMap("where", "1=1")).execute();
      // true makes this a POST, with the parameters form-encoded in the body.
      byte[] post = new ByteArrayRequest(null, resource, server.url("/rest/data"),
          Collections.singletonMap("a", "1"), true).execute();

      assertEquals("{\"answer\":42}", new String(get.getContentData(), StandardCharsets.UTF_8));
      assertEquals(200, get.getStatusCode());
      assertArrayEquals(get.getContentData(), post);
      LocalServer.Seen seenGet = server.seen.get(0);
      assertEquals("GET", seenGet.method);
      // Parameters are URL-encoded, so = becomes %3D, and the token follows the caller's
      // parameters.
      assertEquals("/rest/data?where=1%3D1&token=tk1", seenGet.uri);
      // The configured User-Agent is appended after the SDK's own agent token.
      assertEquals("MapSDK-Android/1.0 app/1", seenGet.headers.getFirst("User-Agent"));
      // The configured Referer is not sent, while other custom headers pass through unchanged.
      assertNull(seenGet.headers.getFirst("Referer"));
      assertEquals("b", seenGet.headers.getFirst("X-Extra"));
      LocalServer.Seen seenPost = server.seen.get(1);
      assertEquals("POST", seenPost.method);
      // The POST body carries both the parameters and the token.
      assertEquals("a=1&token=tk1", seenPost.body);
    }
  }

  @Test
  public void errorAnswersAndRedirectsComeBackAsHttpResponseExceptions() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/missing", request -> Reply.of(404, "no".getBytes(), "Content-Type", "text/plain"))
          .on("/bad", request -> Reply.json(400, "{\"error\":{\"code\":400}}"))
          .on("/expired", request -> Reply.json(498, "{}"))
          .on("/required", request -> Reply.json(499, "{}"))
          .on("/moved", request -> Reply.of(302, "moved".getBytes(), "Location", "/new", "Content-Type", "text/plain"))
          .on("/broken", request -> Reply.of(500, "<html><title>Server down</title></html>".getBytes(),
              "Content-Type", "text/html"))
          .on("/denied", request -> Reply.json(200,
              "{\"error\":{\"code\":403,\"message\":\"No access.\",\"details\":[\"Ask the owner.\"]}}"));

      // A 404 gets a fixed message instead of the body.
      assertEquals("Page not found.", fail(server, "/missing", 404).getMessage());
      // For a 400 the raw body stays available through getData.
      assertEquals("{\"error\":{\"code\":400}}", new String(fail(server, "/bad", 400).getData(), StandardCharsets.UTF_8));
      // Codes 498 and 499 get fixed token messages.
      assertEquals("Invalid Token.", fail(server, "/expired", 498).getMessage());
      assertEquals("Token Required.", fail(server, "/required", 499).getMessage());
      // The redirect is not followed, and its Location becomes the message.
      assertEquals("/new", fail(server, "/moved", 302).getMessage());
      // An HTML error page gives its title as the message.
      assertEquals("Server down", fail(server, "/broken", 500).getMessage());
      // A 200 whose JSON holds an error object fails with that object's code, 403. The message and
      // the details are joined by a space.
      assertEquals("No access. Ask the owner.", fail(server, "/denied", 403).getMessage());
    }
  }

  /**
   * Asserts that a GET to the path throws HttpResponseException with the given status, and returns
   * it so its message or data can be checked.
   */
  private static HttpResponseException fail(LocalServer server, String path, int status) {
    HttpResponseException e = assertThrows(HttpResponseException.class,
        () -> new ByteArrayRequest(null, anonymous(server.url(path)), server.url(path), null, false).execute());
    assertEquals(status, e.getStatusCode());
    return e;
  }

  @Test
  public void binaryCharsetIsStrippedFromTheContentType() throws Exception {
    try (LocalServer server = new LocalServer()) {
      // The charset=binary parameter is stripped from the content type, and the body still comes
      // back as its plain bytes.
      server.on("/text", request -> Reply.of(200, "hello".getBytes(), "Content-Type", "text/plain; charset=binary"))
          .on("/none", request -> Reply.of(204, new byte[0], "Content-Type", "text/plain; charset=binary"));

      byte[] bytes = new ByteArrayRequest(null, anonymous(server.url("/text")), server.url("/text"), null, false).execute();

      assertEquals("hello", new String(bytes, StandardCharsets.UTF_8));
      // a bodiless answer reaches the response checks, which refuse it
      assertEquals("No message entity in HTTP response", assertThrows(IOException.class,
          () -> new ByteArrayRequest(null, anonymous(server.url("/none")), server.url("/none"), null, false).execute())
          .getMessage());
    }
  }

  @Test
  public void attachmentIsUploadedAsMultipartForm() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/addAttachment", request -> Reply.json(200, "{\"success\":true}"));

      // The query parameters become form fields that come before the file part.
      byte[] answer = new AttachmentRequest(null, anonymous(server.url("/")), server.url("/addAttachment"),
          Collections.singletonMap("f", "json"),
          new CoreRequestAttachment("attachment", "note.txt", "text/plain", "file data".getBytes())).execute();

      assertEquals("{\"success\":true}", new String(answer, StandardCharsets.UTF_8));
      LocalServer.Seen seen = server.seen.get(0);
      // The boundary is fixed, so the whole body can be compared exactly.
      assertEquals("multipart/form-data; boundary=boundary_AaB03x", seen.headers.getFirst("Content-Type"));
      assertEquals("--boundary_AaB03x\r\nContent-Disposition: form-data; name=\"f\"\r\n\r\njson\r\n"
          + "--boundary_AaB03x\r\nContent-Disposition: form-data; name=\"attachment\"; filename=\"note.txt\"\r\n"
          + "Content-Type: text/plain\r\n\r\nfile data\r\n--boundary_AaB03x--\r\n", seen.body);
    }
  }

  @Test
  public void restInfoIsFetchedOnceAndCachedPerServer() throws Exception {
    try (LocalServer server = new LocalServer()) {
      // The token URL echoes the request URI, which shows which request reached the server.
      server.on("/", request -> Reply.json(200, "{\"currentVersion\":11.1,\"authInfo\":"
          + "{\"isTokenBasedSecurity\":true,\"tokenServicesUrl\":\"" + request.uri + "/tokens\"}}"));

      RestInfo first = new RestInfoRequest(anonymous(server.url("/arcgis")), server.url("/arcgis/rest/info")).execute();
      // A different URL on the same server resource is answered from the cache.
      RestInfo again = new RestInfoRequest(anonymous(server.url("/arcgis")), server.url("/arcgis/rest/services")).execute();
      RestInfo other = new RestInfoRequest(anonymous(server.url("/other")), server.url("/other/rest/info")).execute();

      assertEquals(11.1, first.getCurrentVersion(), 0);
      assertTrue(first.getAuthInfo().isTokenBasedSecurity());
      assertEquals(first, again);
      // The echoed URI shows that the info request is sent with f=json.
      assertEquals("/other/rest/info?f=json/tokens", other.getAuthInfo().getTokenServicesUrl());
      // Only two requests reached the server, one per server resource, so the second /arcgis call
      // was answered without reaching the server.
      assertEquals(2, server.seen.size());
    }
  }

  @Test
  public void refreshTokenIsRevokedAtThePortal() throws Exception {
    try (LocalServer server = new LocalServer()) {
      server.on("/portal/sharing/rest/oauth2/revokeToken", request -> Reply.json(200, "{\"success\":true}"));
      ServerResource portal = anonymous(server.url("/portal/sharing/rest"));

      // The revoke request goes to oauth2/revokeToken under the portal's URL.
      assertTrue(new RevokeTokenRequest(portal, "client", "refresh1", RevokeTokenRequest.TokenType.REFRESH_TOKEN,
          "verifier").execute());
      // Revoking an access token throws UnsupportedOperationException, and the single seen request
      // shows nothing was sent for it.
      assertThrows(UnsupportedOperationException.class, () -> new RevokeTokenRequest(portal, "client", "access1",
          RevokeTokenRequest.TokenType.ACCESS_TOKEN, null).execute());

      LocalServer.Seen seen = server.seen.get(0);
      assertEquals("/portal/sharing/rest/oauth2/revokeToken?f=json", seen.uri);
      // The form body names the client, the token, the token type hint and the code verifier.
      assertEquals("client_id=client&auth_token=refresh1&token_type_hint=refresh_token&code_verifier=verifier", seen.body);
      assertEquals(1, server.seen.size());
    }
  }

  @Test
  public void rangeHeadersGiveTheNextStartAndTotal() {
    ByteRangeResponse first = range(206, "application/octet-stream", "bytes 0-99/250", "100");
    ByteRangeResponse last = range(206, "application/octet-stream", "bytes 200-249/250", "50");
    ByteRangeResponse whole = range(200, "application/octet-stream", null, "250");
    ByteRangeResponse text = range(200, "text/plain", null, "250");

    // From bytes 0-99/250 the next start is 100 and the total is 250, with more bytes to come.
    assertEquals(100, first.getNextStartByte());
    assertEquals(250, first.getTotalBytes());
    assertTrue(first.hasMoreBytes());
    // Byte 249 is the last of 250, so there is no next start and -1 marks that.
    assertEquals(-1, last.getNextStartByte());
    assertFalse(last.hasMoreBytes());
    assertTrue(last.isSuccessfulRange());
    // A 200 with no Content-Range takes its total from Content-Length and counts as a successful
    // range for binary content.
    assertEquals(250, whole.getTotalBytes());
    assertTrue(whole.isSuccessfulRange());
    assertFalse(whole.hasMoreBytes());
    // A text/plain reply gives no total and is not a successful range.
    assertEquals(-1, text.getTotalBytes());
    assertFalse(text.isSuccessfulRange());
  }

  /**
   * Builds a response from headers alone, with an empty body. The Content-Range header is left out
   * when null and named in lower case otherwise.
   */
  private static ByteRangeResponse range(int status, String contentType, String contentRange, String length) {
    Header[] headers = contentRange == null
        ? new Header[] {new BasicHeader("Content-Type", contentType), new BasicHeader("Content-Length", length)}
        : new Header[] {new BasicHeader("Content-Type", contentType), new BasicHeader("content-range", contentRange),
            new BasicHeader("Content-Length", length)};
    return new ByteRangeResponse(new RawResponse(headers, new byte[0], status));
  }
}
