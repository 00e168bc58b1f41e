// Stand-in for the map SDK (not served; README "Stand-ins"): the OAuth client registered for a portal.
package com.esri.arcgisruntime.security;

public final class OAuthConfiguration {
  private final String mPortalUrl;
  private final String mClientId;
  private final String mRedirectUri;

  public OAuthConfiguration(String portalUrl, String clientId, String redirectUri) {
    mPortalUrl = portalUrl;
    mClientId = clientId;
    mRedirectUri = redirectUri;
  }

  public String getPortalUrl() {
    return mPortalUrl;
  }

  public String getClientId() {
    return mClientId;
  }

  public String getRedirectUri() {
    return mRedirectUri;
  }
}
