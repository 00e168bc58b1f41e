// Stand-in for the map SDK (not served; README "Stand-ins"): serves the requests the core raises for remote resources on the
// shared pool: each goes to the request class that fits it (a refused one raises an authentication challenge and is sent
// again with its answer), and the CoreRequest is answered with the bytes and ETag, as not modified, or with the error.
package com.esri.arcgisruntime.internal.requestable;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import com.esri.arcgisruntime.internal.concurrent.ListenableFutureTask;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.internal.io.handler.request.AsyncRequest;
import com.esri.arcgisruntime.internal.io.handler.request.AttachmentRequest;
import com.esri.arcgisruntime.internal.io.handler.request.BinaryPostRequest;
import com.esri.arcgisruntime.internal.io.handler.request.ByteArrayRequest;
import com.esri.arcgisruntime.internal.io.handler.request.RawResponse;
import com.esri.arcgisruntime.internal.io.handler.request.ResponseRequest;
import com.esri.arcgisruntime.internal.io.handler.request.StreamRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.security.AuthChallengeManager;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.Credential;

public final class RequestHandler {
  public void handle(CoreRequest request, RemoteResource remoteResource) {
    ListenableFutureTask<RawResponse> task = new ListenableFutureTask<>(() -> fetchAnswering(request, remoteResource));
    AsyncRequest.handleFuture(task, request);
    ThreadPool.getExecutor().execute(task);
  }

  /**
   * A request refused for want of a credential or trust raises a challenge (AuthChallengeManager: the store or the
   * app's handler answers); it is sent once more with the answer, or fails as it did when the answer is to cancel.
   */
  private static RawResponse fetchAnswering(CoreRequest request, RemoteResource resource) throws IOException {
    try {
      return fetch(request, resource);
    } catch (IOException e) {
      AuthenticationChallenge.Type type = resource == null ? null
          : AuthenticationChallenge.typeOf(e, AuthChallengeManager.getOAuthConfiguration(resource.getUri()) != null);
      AuthenticationChallengeResponse response = type == null ? null
          : AuthChallengeManager.handleChallenge(new AuthenticationChallenge(resource, type, e));
      if (response == null || response.getAction() == AuthenticationChallengeResponse.Action.CANCEL) {
        throw e;
      }
      if (response.getParam() instanceof Credential) {
        resource.setCredential((Credential) response.getParam());
      }
      return fetch(request, resource);
    }
  }

  private static RawResponse fetch(CoreRequest request, RemoteResource resource) throws IOException {
    String url = request.getUrl();
    Map<String, String> params = request.getParameters();
    if (request.getAttachment() != null) {
      return bytes(new AttachmentRequest(request, resource, url, params, request.getAttachment()).execute());
    } else if (request.getBody() != null) {
      return bytes(new BinaryPostRequest(request, resource, url, request.getBody(), request.getContentType()).execute());
    } else if (request.isStreamed()) {
      try (InputStream stream = new StreamRequest(request, resource, url, params, request.isPost(), null).execute()) {
        return bytes(stream.readAllBytes());
      }
    } else if (request.isConditionalRequest()) {
      return new AsyncRequest(request, resource, url, params, request.isPost()).execute();
    } else if (request.isPost()) {
      return bytes(new ByteArrayRequest(request, resource, url, params, true).execute());
    }
    return new ResponseRequest(request, resource, url, params).execute();
  }

  private static RawResponse bytes(byte[] data) {
    return new RawResponse(null, data, 200);
  }
}
