// Stand-in for the map SDK (not served; README "Stand-ins"): the credential cache's tie to the app's listener: every change of
// the credential store is told to it.
package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.io.handler.request.ServerContextCache;
import com.esri.arcgisruntime.security.AuthenticationManager;

public abstract class CredentialCacheBase implements ServerContextCache.ChangeListener {
  private final AuthenticationManager.CredentialCache.CredentialCacheChangedListener mListener;

  protected CredentialCacheBase(AuthenticationManager.CredentialCache.CredentialCacheChangedListener listener) {
    mListener = listener;
  }

  @Override
  public void onChanged(ServerContextCache.ChangeEvent changeEvent) {
    mListener.credentialCacheChanged();
  }
}
