// Stand-in for the map SDK (not served; README "Stand-ins"): a plain remote resource: a URI with its credential and request settings.
package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

public final class ServerResource implements RemoteResource {
  private final String mUri;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  public ServerResource(String uri, Credential credential, RequestConfiguration requestConfiguration) {
    mUri = uri;
    mCredential = credential;
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public String getUri() {
    return mUri;
  }
}
