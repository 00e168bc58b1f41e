/*
 * Tests run authentication challenges through a handler installed once for the whole class, which
 * records each challenge and returns whatever response sAnswer last held. The LocalServer route
 * answers with data only when the request URI ends in token=T; any other request gets an error
 * JSON with code 499, so a request succeeds only after a credential with that token is applied.
 * The tests cover answering from the credential store, answering from the handler and storing the
 * result, cache change notices, cancellation, and how AuthChallengeManager treats challenges
 * waiting behind an unanswered one. The credential store and the handler are process-wide and
 * shared by all tests.
 */
package com.esri.arcgisruntime.internal.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

import com.esri.arcgisruntime.internal.io.LocalServer;
import com.esri.arcgisruntime.internal.io.LocalServer.Reply;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.io.handler.request.UrlUtils;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse.Action;
import com.esri.arcgisruntime.security.AuthenticationManager;
import com.esri.arcgisruntime.security.UserCredential;

public class AuthChallengeManagerTest {
  /**
   * Copy-on-write because the handler may record challenges on other threads while the test thread
   * reads the list.
   */
  private static final List<AuthenticationChallenge> CHALLENGES = new CopyOnWriteArrayList<>();
  /**
   * Volatile so a response set on the test thread is visible to whichever thread calls the
   * handler.
   */
  private static volatile AuthenticationChallengeResponse sAnswer;

  private static final AuthenticationChallengeHandler HANDLER = challenge -> {
    CHALLENGES.add(challenge);
    return sAnswer;
  };

  static {
    // Installed when the class loads; the challenge-order test swaps in a wrapper and puts this
    // handler back in finally.
    AuthenticationManager.setAuthenticationChallengeHandler(HANDLER);
  }

  /** A server whose data needs ann's token. */
  private static LocalServer server() throws Exception {
    // The token must end the URI; any other request, including one with no token, gets the 499
    // error JSON.
    return new LocalServer().on("/gis/rest/data", request -> request.uri.endsWith("token=T") ? Reply.json(200, "{\"ok\":1}")
            : Reply.json(499, "{\"error\":{\"code\":499,\"message\":\"Token Required\"}}"));
  }

  /** Ann, with the token already generated for her. */
  private static UserCredential ann() {
    UserCredential ann = new UserCredential("ann", "pw");
    // The token is set directly from JSON, so no token generation request is made.
    ann.setToken(JsonUtils.fromJson("{\"token\":\"T\"}", AuthToken.class));
    return ann;
  }

  private static CoreRequest request(ServerResource resource) throws InterruptedException {
    CountDownLatch answered = new CountDownLatch(1);
    // The request goes to the resource's own URI, and the latch waits up to ten seconds for the
    // handler's answer.
    CoreRequest request = new CoreRequest(resource.getUri(), r -> answered.countDown());
    new RequestHandler().handle(request, resource);
    assertTrue(answered.await(10, TimeUnit.SECONDS));
    return request;
  }

  @Test
  public void tokenRequiredIsAnsweredFromTheStoredCredential() throws Exception {
    try (LocalServer server = server()) {
      ServerResource resource = new ServerResource(server.url("/gis/rest/data"), null, null);
      UserCredential stored = ann();
      // The credential is stored under the resource's URL key, where the handler finds it without
      // asking the challenge handler.
      CredentialStore.getInstance().addCredential(key(resource), stored);
      CHALLENGES.clear();

      CoreRequest request = request(resource);

      assertEquals("{\"ok\":1}", new String(request.getData(), StandardCharsets.UTF_8));
      // The stored instance itself ends up on the resource, and the retried request returns data.
      assertSame(stored, resource.getCredential());
      assertTrue("the handler is not asked", CHALLENGES.isEmpty());
    }
  }

  @Test
  public void tokenRequiredIsAnsweredByTheHandlerWhoseCredentialIsStored() throws Exception {
    try (LocalServer server = server()) {
      ServerResource resource = new ServerResource(server.url("/gis/rest/data"), null, null);
      UserCredential entered = ann();
      // CONTINUE_WITH_CREDENTIAL hands back the credential to retry with.
      sAnswer = new AuthenticationChallengeResponse(Action.CONTINUE_WITH_CREDENTIAL, entered);
      CountDownLatch cacheChanged = new CountDownLatch(1);
      // The latch reaches zero once the credential cache reports a change, here caused by storing
      // the entered credential.
      AuthenticationManager.CredentialCache.setCredentialCacheChangedListener(cacheChanged::countDown);
      CHALLENGES.clear();

      CoreRequest request = request(resource);
      // The listener is cleared at once so that later tests do not count down this latch.
      AuthenticationManager.CredentialCache.setCredentialCacheChangedListener(null);

      assertEquals("{\"ok\":1}", new String(request.getData(), StandardCharsets.UTF_8));
      assertEquals(AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE, CHALLENGES.get(0).getType());
      // The challenge carries the server's 499 answer as an HttpResponseException.
      assertEquals(499, ((HttpResponseException) CHALLENGES.get(0).getException()).getStatusCode());
      assertSame(entered, CredentialStore.getInstance().getCredential(key(resource)));
      assertEquals(0, cacheChanged.getCount());
    }
  }

  @Test
  public void aChangedCredentialIsToldBesideAnEntryWithoutOne() {
    UserCredential ann = new UserCredential("ann", "pw");
    for (String host : List.of("a.example", "b.example", "c.example", "d.example")) {
      // Four entries without a credential sit beside the one entry that has a credential.
      CredentialStore.getInstance().addCredential(host, null);
    }
    CredentialStore.getInstance().addCredential("ann.example", ann);
    CountDownLatch cacheChanged = new CountDownLatch(1);
    AuthenticationManager.CredentialCache.setCredentialCacheChangedListener(cacheChanged::countDown);
    try {
      // A new token on a stored credential must be reported as a cache change despite the
      // credential-less entries.
      ann.setToken(JsonUtils.fromJson("{\"token\":\"T2\"}", AuthToken.class));
    } finally {
      AuthenticationManager.CredentialCache.setCredentialCacheChangedListener(null);
    }
    assertEquals(0, cacheChanged.getCount());
  }

  /**
   * The timeout stops the test if the challenge wait deadlocks.
   */
  @Test(timeout = 10000)
  public void unansweredChallengeWithoutUriLeavesTheWaitingOnesToTheHandler() throws Exception {
    AuthenticationChallenge.Type type = AuthenticationChallenge.Type.USER_CREDENTIAL_CHALLENGE;
    AuthenticationChallenge waiting = new AuthenticationChallenge(
        new ServerResource("https://gis.example/rest", null, null), type, new IOException());
    // This challenge has a URI and is started from inside the handler while the challenge without
    // a URI is still being answered.
    Thread other = new Thread(() -> AuthChallengeManager.handleChallenge(waiting));
    AuthenticationManager.setAuthenticationChallengeHandler(challenge -> {
      if (challenge != waiting) {
        other.start();
        // Spins until the other thread is BLOCKED, waiting on a monitor held by the challenge in
        // progress.
        while (other.getState() != Thread.State.BLOCKED) {
          Thread.yield();
        }
      }
      return HANDLER.handleChallenge(challenge);
    });
    // A null response leaves the challenge unanswered.
    sAnswer = null;
    CHALLENGES.clear();
    try {
      // The challenge without a URI gets a null result; the waiting challenge must then still go
      // to the handler on its own.
      assertNull(AuthChallengeManager.handleChallenge(
          new AuthenticationChallenge(new ServerResource(null, null, null), type, new IOException())));
      other.join();
    } finally {
      AuthenticationManager.setAuthenticationChallengeHandler(HANDLER);
    }
    // Index 1, because the first recorded challenge is the one without a URI and the waiting one
    // is recorded second.
    assertSame(waiting, CHALLENGES.get(1));
  }

  @Test
  public void cancelledChallengeFailsTheRequestAndStoresNothing() throws Exception {
    try (LocalServer server = server()) {
      ServerResource resource = new ServerResource(server.url("/gis/rest/data"), null, null);
      sAnswer = new AuthenticationChallengeResponse(Action.CANCEL, null);
      CHALLENGES.clear();

      CoreRequest request = request(resource);

      // The request fails with the server's 499 status and the handler is asked once.
      assertEquals(499, ((HttpResponseException) request.getError()).getStatusCode());
      assertEquals(1, CHALLENGES.size());
      assertNull(CredentialStore.getInstance().getCredential(key(resource)));
      // The server saw one request and nothing is stored, so a cancelled challenge sends no retry.
      assertEquals(1, server.seen.size());
    }
  }

  private static String key(ServerResource resource) throws Exception {
    // Credentials are keyed by the URL key of the resource URI, the same key the stored-credential
    // test uses.
    return UrlUtils.toUrlKey(new URL(resource.getUri()));
  }
}
