// Stand-in for the map SDK (not served; README "Stand-ins"): the OAuth client registered for a portal (by its URL).
package com.esri.arcgisruntime.security;

public final class OAuthConfiguration {
  private final String mPortalUrl;

  /**
   * Takes only the URL here, while the SDK's also takes a client ID and a redirect URI.
   */
  public OAuthConfiguration(String portalUrl) {
    mPortalUrl = portalUrl;
  }

  public String getPortalUrl() {
    return mPortalUrl;
  }
}
