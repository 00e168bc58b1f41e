// Stand-in for the map SDK (not served; README "Stand-ins"): a user name and password, and the token generated for them.
package com.esri.arcgisruntime.security;

import java.util.Objects;

import com.esri.arcgisruntime.internal.security.AuthToken;

public final class UserCredential extends Credential implements TokenCredential {
  private final String mPassword;
  private AuthToken mToken;

  public UserCredential(String username, String password) {
    mUsername = username;
    mPassword = password;
  }

  public String getPassword() {
    return mPassword;
  }

  @Override
  public AuthToken getToken() {
    return mToken;
  }

  @Override
  public void setToken(AuthToken token) {
    mToken = token;
    notifyCredentialChanged();
  }

  @Override
  public UserCredential copy() {
    return new UserCredential(mUsername, mPassword);
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof UserCredential && Objects.equals(mUsername, ((UserCredential) obj).mUsername)
        && Objects.equals(mPassword, ((UserCredential) obj).mPassword);
  }

  @Override
  public int hashCode() {
    return Objects.hash(mUsername, mPassword);
  }
}
