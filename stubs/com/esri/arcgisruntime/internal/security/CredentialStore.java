// Stand-in for the map SDK (not served; README "Stand-ins"): the process-wide store of credentials per server context, with
// their status, and the tokens they hold.
package com.esri.arcgisruntime.internal.security;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.esri.arcgisruntime.internal.io.handler.request.ServerContextCache;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.TokenCredential;

public final class CredentialStore {
  private static final CredentialStore INSTANCE = new CredentialStore();

  private final ServerContextCache<CredentialEntry> mCache = new ServerContextCache<>(4, 0.75f, 4);

  public enum CredentialStatus {
    VALID, INVALID
  }

  public static CredentialStore getInstance() {
    return INSTANCE;
  }

  public void addCredential(String serverContext, Credential credential) {
    addCredential(serverContext, credential, CredentialStatus.VALID);
  }

  public void addCredential(String serverContext, Credential credential, CredentialStatus status) {
    mCache.put(serverContext, new CredentialEntry(credential, status));
  }

  public CredentialEntry getEntry(String serverContext) {
    return serverContext != null ? mCache.get(serverContext) : null;
  }

  public Credential getCredential(String serverContext) {
    CredentialEntry entry = getEntry(serverContext);
    return entry != null ? entry.getCredential() : null;
  }

  /** The unexpired token of the valid credential stored for the context, if it is the given one (or none is given). */
  public AuthToken getToken(String serverContext, Credential credential) {
    CredentialEntry entry = getEntry(serverContext);
    if (entry == null || entry.isRestricted() || !(entry.getCredential() instanceof TokenCredential)
        || credential != null && !entry.getCredential().equals(credential)) {
      return null;
    }
    AuthToken token = ((TokenCredential) entry.getCredential()).getToken();
    return token != null && !token.isExpired() ? token : null;
  }

  /** Forgets the stored credentials of a kind. */
  public void removeAll(Class<? extends Credential> kind) {
    List<String> keys = new ArrayList<>();
    for (Map.Entry<String, CredentialEntry> entry : mCache.entrySet()) {
      if (kind.isInstance(entry.getValue().getCredential())) {
        keys.add(entry.getKey());
      }
    }
    for (String key : keys) {
      mCache.remove(key);
    }
  }

  /** The cache that tells of changes to the store. */
  public void setCredentialCache(CredentialCacheBase cache) {
    mCache.setChangedListener(cache);
  }

  public void clear() {
    mCache.clear();
  }

  public static final class CredentialEntry {
    private final Credential mCredential;
    private final CredentialStatus mStatus;

    CredentialEntry(Credential credential, CredentialStatus status) {
      mCredential = credential;
      mStatus = status;
    }

    public Credential getCredential() {
      return mCredential;
    }

    public CredentialStatus getStatus() {
      return mStatus;
    }

    /** A credential the server refused: it is kept, but not used as it is. */
    public boolean isRestricted() {
      return mStatus == CredentialStatus.INVALID;
    }
  }
}
