// Stand-in for the map SDK (not served; README "Stand-ins"): the answer to a server's untrusted certificate.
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

  /** Whether the answer is remembered for the certificate. */
  public boolean isCacheEnabled() {
    return mCacheEnabled;
  }
}
