// Stand-in for the map SDK (not served; README "Stand-ins"): a resource's request refused for want of a credential, a client certificate or trust in a
// self-signed certificate; the failure that raised it is kept.
package com.esri.arcgisruntime.security;

import java.io.IOException;

import javax.net.ssl.SSLException;

import com.esri.arcgisruntime.internal.io.handler.SelfSignedTrustManager;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;

public final class AuthenticationChallenge {
  public enum Type {
    USER_CREDENTIAL_CHALLENGE, OAUTH_CREDENTIAL_CHALLENGE, CERTIFICATE_CHALLENGE, SELF_SIGNED_CHALLENGE, UNKNOWN
  }

  private final RemoteResource mRemoteResource;
  private final Type mType;
  private final IOException mException;

  public AuthenticationChallenge(RemoteResource remoteResource, Type type, IOException exception) {
    mRemoteResource = remoteResource;
    mType = type;
    mException = exception;
  }

  /**
   * The challenge a failed request raises, null for other failures: 401, 498 or 499 ask for a credential (an OAuth
   * one when the resource has an OAuth configuration), an untrusted self-signed certificate for trust, another TLS
   * failure for a client certificate.
   */
  public static Type typeOf(IOException e, boolean oauth) {
    if (e instanceof HttpResponseException) {
      int status = ((HttpResponseException) e).getStatusCode();
      boolean refused = status == 401 || status == 498 || status == 499;
      return !refused ? null : oauth ? Type.OAUTH_CREDENTIAL_CHALLENGE : Type.USER_CREDENTIAL_CHALLENGE;
    }
    if (SelfSignedTrustManager.isRetryableSslFailure(e)) {
      return Type.SELF_SIGNED_CHALLENGE;
    }
    return e instanceof SSLException ? Type.CERTIFICATE_CHALLENGE : null;
  }

  public RemoteResource getRemoteResource() {
    return mRemoteResource;
  }

  public Type getType() {
    return mType;
  }

  public IOException getException() {
    return mException;
  }

  /** The stand-in raises no OAuth approval challenges. */
  public boolean isOAuthApproveChallenge() {
    return false;
  }
}
