// Stand-in for the map SDK (not served; README "Stand-ins"): a user name and password.
package com.esri.arcgisruntime.security;

public class UserCredential extends Credential {
  private final String mUsername;
  private final String mPassword;

  public UserCredential(String username, String password) {
    mUsername = username;
    mPassword = password;
  }

  public String getUsername() {
    return mUsername;
  }

  public String getPassword() {
    return mPassword;
  }
}
