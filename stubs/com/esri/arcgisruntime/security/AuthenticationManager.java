// Stand-in for the map SDK (not served; README "Stand-ins"): where an app sets its challenge handler and listens to the credential cache.
package com.esri.arcgisruntime.security;

import com.esri.arcgisruntime.internal.security.AuthChallengeManager;
import com.esri.arcgisruntime.internal.security.CredentialCacheNotifier;
import com.esri.arcgisruntime.internal.security.CredentialStore;

public final class AuthenticationManager {
  private AuthenticationManager() {
  }

  public static void setAuthenticationChallengeHandler(AuthenticationChallengeHandler handler) {
    AuthChallengeManager.setAuthenticationChallengeHandler(handler);
  }

  public static final class CredentialCache {
    private CredentialCache() {
    }

    /** Told whenever a credential is stored, replaced, removed or changes. */
    public interface CredentialCacheChangedListener {
      void credentialCacheChanged();
    }

    public static void setCredentialCacheChangedListener(CredentialCacheChangedListener listener) {
      CredentialStore.getInstance().setCredentialCache(listener != null ? new CredentialCacheNotifier(listener) : null);
    }
  }
}
