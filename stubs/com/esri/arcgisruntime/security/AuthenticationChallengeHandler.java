// Stand-in for the map SDK (not served; README "Stand-ins"): answers the authentication challenges no stored credential answers.
package com.esri.arcgisruntime.security;

public interface AuthenticationChallengeHandler {
  AuthenticationChallengeResponse handleChallenge(AuthenticationChallenge challenge);
}
