// Stand-in for the map SDK (not served; README "Stand-ins"): the answer to a challenge: what to do, and the credential or self-signed response to do it with.
package com.esri.arcgisruntime.security;

public final class AuthenticationChallengeResponse {
  public enum Action {
    CONTINUE_WITH_CREDENTIAL, CONTINUE_AFTER_APPLYING_CLIENT_CERT, CONTINUE_WITH_SELF_SIGNED_RESPONSE, CANCEL
  }

  private final Action mAction;
  private final Object mParam;

  public AuthenticationChallengeResponse(Action action, Object param) {
    mAction = action;
    mParam = param;
  }

  public Action getAction() {
    return mAction;
  }

  public Object getParam() {
    return mParam;
  }
}
