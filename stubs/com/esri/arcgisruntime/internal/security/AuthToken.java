// Stand-in for the map SDK (not served; README "Stand-ins"): a token a token service generated (read by Gson), with its expiry (ms).
package com.esri.arcgisruntime.internal.security;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;

public final class AuthToken {
  @SerializedName("token")
  private String mAccessToken;
  @SerializedName("expires")
  private long mExpires;
  @SerializedName("ssl")
  private boolean mSsl;

  public String getAccessToken() {
    return mAccessToken;
  }

  public boolean isExpired() {
    return mExpires > 0 && System.currentTimeMillis() >= mExpires;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof AuthToken && Objects.equals(mAccessToken, ((AuthToken) obj).mAccessToken)
        && mExpires == ((AuthToken) obj).mExpires;
  }

  @Override
  public int hashCode() {
    return Objects.hash(mAccessToken, mExpires);
  }
}
