// Stand-in for the map SDK (not served; README "Stand-ins"): a credential that holds the token generated for it.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.security.AuthToken;

public interface TokenCredential {
  AuthToken getToken();

  void setToken(AuthToken token);
}
