// Stand-in for the map SDK (not served; README "Stand-ins"): the tokens an OAuth token endpoint answers with (read by Gson). Refreshing
// is the portal's OAuthTokenRequest, so checkTokensAndRefresh only tells that nothing was refreshed.
package com.esri.arcgisruntime.security;

import com.google.gson.annotations.SerializedName;

public final class OAuthTokenCredential extends Credential {
  @SerializedName("access_token")
  private String mAccessToken;
  @SerializedName("refresh_token")
  private String mRefreshToken;
  @SerializedName("expires_in")
  private long mExpiresIn;
  private final transient long mIssued = System.currentTimeMillis();
  private long mRefreshTokenExpirationInterval;
  private String mCodeVerifier;
  private String mCodeChallenge;
  private String mCodeChallengeMethod;

  public String getAccessToken() {
    return mAccessToken;
  }

  public String getRefreshToken() {
    return mRefreshToken;
  }

  public long getExpiresIn() {
    return mExpiresIn;
  }

  /** Past its expires_in seconds since it was issued (never, without one). */
  public boolean isAccessTokenExpired() {
    return mExpiresIn > 0 && System.currentTimeMillis() > mIssued + mExpiresIn * 1000;
  }

  public boolean checkTokensAndRefresh() {
    return false;
  }

  public void setRefreshTokenExpirationInterval(long interval) {
    mRefreshTokenExpirationInterval = interval;
  }

  public void setPKCEParameters(String codeVerifier, String codeChallenge, String codeChallengeMethod) {
    mCodeVerifier = codeVerifier;
    mCodeChallenge = codeChallenge;
    mCodeChallengeMethod = codeChallengeMethod;
  }

  @Override
  public OAuthTokenCredential copy() {
    OAuthTokenCredential copy = new OAuthTokenCredential();
    copy.mUsername = mUsername;
    copy.mAccessToken = mAccessToken;
    copy.mRefreshToken = mRefreshToken;
    copy.mExpiresIn = mExpiresIn;
    copy.mRefreshTokenExpirationInterval = mRefreshTokenExpirationInterval;
    copy.setPKCEParameters(mCodeVerifier, mCodeChallenge, mCodeChallengeMethod);
    return copy;
  }
}
