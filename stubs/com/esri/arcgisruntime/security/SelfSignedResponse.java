// Stand-in for the map SDK (not served; README "Stand-ins"): the user's answer about a certificate: trusted, and whether to remember it.
package com.esri.arcgisruntime.security;

public final class SelfSignedResponse {
  private final boolean mTrusted;
  private final boolean mCacheEnabled;

  public SelfSignedResponse(boolean trusted, boolean cacheEnabled) {
    mTrusted = trusted;
    mCacheEnabled = cacheEnabled;
  }

  public boolean isTrusted() {
    return mTrusted;
  }

  public boolean isCacheEnabled() {
    return mCacheEnabled;
  }
}
