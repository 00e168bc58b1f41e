package com.esri.arcgisruntime.internal.security;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.ThreadUtils;
import com.esri.arcgisruntime.security.AuthenticationManager;

/**
 * Credential cache that notifies a listener of credential cache changes.
 */
public final class CredentialCacheNotifier extends CredentialCacheBase {

    /**
     * Constructor
     *
     * @param listener The listener of the credential cache changes in the authentication manager
     */
    public CredentialCacheNotifier(final AuthenticationManager.CredentialCache.CredentialCacheChangedListener listener) {
        super(listener);
    }

    /**
     * Created only on a thread with a Looper, since new Handler() needs one there; otherwise it
     * stays null.
     */
    private final Handler mHandler =
        ThreadUtils.hasLooper() ? new Handler() : null;
    
}
