// Stand-in for the map SDK (not served; README "Stand-ins"): a server's REST info (read by Gson): its version and where tokens come from.
package com.esri.arcgisruntime.internal.io;

public final class RestInfo {
  private double currentVersion;
  private AuthInfo authInfo;

  public double getCurrentVersion() {
    return currentVersion;
  }

  public AuthInfo getAuthInfo() {
    return authInfo;
  }

  public static final class AuthInfo {
    private boolean isTokenBasedSecurity;
    private String tokenServicesUrl;

    public boolean isTokenBasedSecurity() {
      return isTokenBasedSecurity;
    }

    public String getTokenServicesUrl() {
      return tokenServicesUrl;
    }
  }
}
