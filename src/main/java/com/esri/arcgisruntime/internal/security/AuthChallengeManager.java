package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.io.handler.HttpClientManager;
import com.esri.arcgisruntime.internal.io.handler.SelfSignedTrustManager;
import com.esri.arcgisruntime.internal.io.handler.request.UrlUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.security.AuthenticationChallenge;
import com.esri.arcgisruntime.security.AuthenticationChallengeHandler;
import com.esri.arcgisruntime.security.AuthenticationChallengeResponse;
import com.esri.arcgisruntime.security.AuthenticationType;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthConfiguration;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;
import com.esri.arcgisruntime.security.SelfSignedResponse;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStore;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Static entry point for handling authentication challenges, registering OAuth
 * configurations, handling self-signed certificates and importing key stores.
 */
public final class AuthChallengeManager {

    /**
     * Set only through setAuthenticationChallengeHandler, which ignores null, so once a handler is
     * registered it can be replaced but never cleared back to null.
     */
    private static AuthenticationChallengeHandler sHandler;
    /**
     * Serializes handleChallenge so only one challenge reaches the handler or the stored responses
     * at a time; every other caller blocks here.
     */
    private static final Object CHALLENGE_LOCK = new Object();
    /**
     * A null key holds the default configuration, which getOAuthConfiguration returns ahead of any
     * portal-specific one. HashMap permits the null key.
     */
    private static final Map<String, OAuthConfiguration> sOAuthConfigs = Collections
            .synchronizedMap(new HashMap<String, OAuthConfiguration>());
    /**
     * Keyed by thread id, so each thread has at most one pending challenge; a second put from the
     * same thread replaces the first.
     */
    private static final ConcurrentHashMap<Long, PendingChallenge> sPendingChallenges =
        new ConcurrentHashMap<Long, PendingChallenge>();

    /**
     * Wraps a challenge waiting for CHALLENGE_LOCK so another thread can mark it cancelled before
     * it runs. The flag is written and read by different threads with no volatile, and the lock is
     * the only ordering between them.
     */
    private static final class PendingChallenge {
        private final AuthenticationChallenge mAuthenticationChallenge;
        private boolean mIsCancelled = false;

        public PendingChallenge(final AuthenticationChallenge authenticationChallenge) {
            mAuthenticationChallenge = authenticationChallenge;
        }

        public AuthenticationChallenge getChallenge() {
            return mAuthenticationChallenge;
        }

        public void setCancelled(final boolean cancelled) {
            mIsCancelled = cancelled;
        }

        public boolean isCancelled() {
            return mIsCancelled;
        }
    }

    /**
     * Returns the registered AuthenticationChallengeHandler.
     * 
     * @return the AuthenticationChallengeHandler, or null if none was set.
     */
    public static AuthenticationChallengeHandler getAuthenticationChallengeHandler() {
        return sHandler;
    }
    
    /**
     * Returns the registered SelfSignedCertificateListener.
     * 
     * @return the SelfSignedCertificateListener.
     */
    public static SelfSignedCertificateListener getSelfSignedCertificateListener() {
        return SelfSignedTrustManager.getSelfSignedCertificateListener();
    }

    /**
     * Indicates whether self-signed certificate errors are ignored.
     * <p>
     * <strong>WARNING:</strong> Ignoring self-signed certificate errors can leave
     * the application vulnerable to man-in-the-middle attacks.
     * @return true if self-signed certificate errors are ignored; otherwise false.
     */
    public static boolean isSelfSignedEnabled() {
        return SelfSignedTrustManager.isTrustAllSigners();
    }

    /**
     * Sets whether self-signed certificate errors are ignored.
     * <p>
     * <strong>WARNING:</strong> Ignoring self-signed certificate errors can leave
     * the application vulnerable to man-in-the-middle attacks.
     * @param isEnabled Pass true to ignore self-signed certificate errors,
     *                  false to raise an error when one is found.
     */
    public static void setSelfSignedEnabled(final boolean isEnabled) {
        SelfSignedTrustManager.setTrustAllSigners(isEnabled);
    }

    /**
     * Clears any pending self-signed certificate accept states.
     */
    public static void resetSelfSignedState() {
        SelfSignedTrustManager.clearTrustSession();
    }

    /**
     * Loads the client certificates from the previously imported client key
     * store.
     * @throws IOException if the client certificates can't be loaded.
     */
    public static void loadClientCertificates() throws IOException {
        // Invalidate current config
        HttpClientManager.clearSslConfig();
        UrlUtils.clearAuthentication(AuthenticationType.CERTIFICATE);
    }

    /**
     * Imports the client certificate key store and the trust key store.
     * @param clientCertificateKeystore the client key store.
     * @param clientCertificateKeystorePassword the client key store password
     * @param trustKeystore The trusted certificate key store.
     * @throws IOException if the key stores can't be imported.
     */
    public static void importKeyStore(
            final KeyStore clientCertificateKeystore,
            final String clientCertificateKeystorePassword,
            final KeyStore trustKeystore) throws IOException {
        HttpClientManager.configureSslStores(
                clientCertificateKeystore,
                clientCertificateKeystorePassword,
                trustKeystore);
    }

    /**
     * Registers the {@link AuthenticationChallengeHandler} that is asked to respond to
     * authentication challenges for which no stored response exists. A null handler is ignored.
     *
     * @param handler The {@link AuthenticationChallengeHandler} to use.
     */
    public static void setAuthenticationChallengeHandler(final AuthenticationChallengeHandler handler) {
        if (handler != null) {
            sHandler = handler;
        }
    }

    /**
     * Registers a listener to be used for self-signed certificate challenges.
     * @param listener The self-signed certificate listener.
     */
    public static void setSelfSignedCertificateListener(final SelfSignedCertificateListener listener) {
        SelfSignedTrustManager.setSelfSignedCertificateListener(listener);
    }

    /**
     * Registers an OAuth configuration, keyed by its portal URL.
     * 
     * @param configuration The {@link OAuthConfiguration} to add.
     * @see com.esri.arcgisruntime.security.OAuthTokenCredential
     * @see #removeOAuthConfiguration(String)
     */
    public static void addOAuthConfiguration(final OAuthConfiguration configuration) {
        // The key is getPortalUrl() as given, but lookups and removals normalize their argument
        // through toUrlKey, so both forms must agree for a configuration to be found.
        sOAuthConfigs.put(configuration.getPortalUrl(), configuration);
    }
    
    /**
     * Returns the OAuth configuration for the given portal.
     * @param portalId The Portal identifier.
     * @return The matching {@link OAuthConfiguration}, or null if there is none.
     */
    public static OAuthConfiguration getOAuthConfiguration(final String portalId)
            throws MalformedURLException {
        // If we have a default configuration, return it.
        OAuthConfiguration config = sOAuthConfigs.get(null);
        // A non-null default always wins, so portal-specific entries are consulted only when no
        // default is registered.
        if (config == null && StringUtils.isNotEmpty(portalId)) {
            // Throws MalformedURLException if the normalized id is not a valid URL; empty or null
            // ids skip this and return null.
            String portalUrl = UrlUtils.toUrlKey(new URL(StringUtils.normalizeUrl(portalId)));
            config = sOAuthConfigs.get(portalUrl);
        }
        return config;
    }

    /**
     * Removes the OAuth configuration that was added by addOAuthConfiguration for the given
     * portal URL.
     * 
     * @param portalId Portal url parameter of the {@link OAuthConfiguration}.
     * @return {@code true} if the OAuth configuration is successfully removed; {@code false}
     * otherwise.
     */
    public static boolean removeOAuthConfiguration(final String portalId)
            throws MalformedURLException {
        // A null key refers to the default configuration
        String portalUrl = null;
        // A null id removes the default configuration stored under the null key.
        if (portalId != null) {
            portalUrl = UrlUtils.toUrlKey(new URL(StringUtils.normalizeUrl(portalId)));
        }
        return sOAuthConfigs.remove(portalUrl) != null;
    }
    
    /**
     * Removes all OAuth configurations.
     */
    public static void clearOAuthConfigurations() {
        sOAuthConfigs.clear();
    }
    
    /**
     * Handles an authentication challenge. A previously stored response is reused where one
     * exists; otherwise the registered {@link AuthenticationChallengeHandler} is asked for a
     * response, which is then stored. Challenges are handled one at a time.
     *
     * @param challenge challenge object, identifies the source resource, authentication source,
     * and authentication challenge type.
     * @return the {@link AuthenticationChallengeResponse}, or null if the challenge was cancelled
     * or no handler gave a response.
     */
    public static AuthenticationChallengeResponse handleChallenge(final AuthenticationChallenge challenge) {
        // Track the incoming challenge
        sPendingChallenges.put(Thread.currentThread().getId(), new PendingChallenge(challenge));
        
        // Registering happens before the lock so a thread blocked here can still be found and
        // cancelled by cancelPendingChallenges.
        synchronized (CHALLENGE_LOCK) {
            // If the challenge was cancelled while waiting to be notified, return a null response
            PendingChallenge pendingChallenge = sPendingChallenges.remove(Thread.currentThread().getId());
            // Always non-null here, because this thread put the entry just before and only this
            // thread removes it by its own id.
            AuthenticationChallenge workingChallenge = pendingChallenge.getChallenge();
            if (pendingChallenge.isCancelled()) {
                return null;
            }

            // Null when the challenge has no remote resource or its URI is not a valid URL; with a
            // null key nothing is looked up or stored.
            String urlKey = challengeUrlKey(workingChallenge);
            // Check to see if the challenge response has been previously applied
            AuthenticationChallengeResponse response = resolveChallengeResponse(urlKey, workingChallenge);
            if (response == null) {
                // No stored response, so ask the handler
                if (sHandler != null) {
                    response = sHandler.handleChallenge(workingChallenge);
                }
                // Apply the response
                applyChallengeResponse(urlKey, workingChallenge, response);
                // Cancel all pending challenges with the same URL domain
                if (urlKey != null && (response == null
                        || response.getAction() == AuthenticationChallengeResponse.Action.CANCEL)) {
                    // Waiting challenges whose URI contains this key are answered with null
                    // instead of prompting the user again for the same server. Without a key no
                    // other challenge shares the domain.
                    cancelPendingChallenges(urlKey);
                }
            }

            return response;
        }
    }

    /**
     * Extracts a URL domain key, needed to look up any cached Credentials.
     *
     * @param challenge The authentication challenge
     * @return The URL domain key, if present, otherwise null.
     */
    private static String challengeUrlKey(final AuthenticationChallenge challenge) {
        try {
            if (challenge != null
                    && challenge.getRemoteResource() != null
                    && StringUtils.isNotEmpty(challenge.getRemoteResource().getUri())) {
                // Returns null rather than throwing, so a malformed URI only disables caching for
                // this challenge.
                return UrlUtils.toUrlKey(new URL(challenge.getRemoteResource().getUri()));
            }
        } catch (MalformedURLException ignored) {}
        return null;
    }

    /**
     * Checks to see if the given authentication challenge has previously been resolved with a
     * challenge response.
     *
     * @param urlKey The url key, if present
     * @param challenge The authentication challenge
     * @return The pre-existing challenge response, if any, otherwise null.
     */
    private static AuthenticationChallengeResponse resolveChallengeResponse(final String urlKey, final AuthenticationChallenge challenge) {
        // Check if there's a valid challenge response
        AuthenticationChallengeResponse result = null;
        // OAuth approve challenges are never answered from the store and so always reach the
        // handler.
        if (!StringUtils.isEmpty(urlKey) && challenge != null && !challenge.isOAuthApproveChallenge()) {
            // Handle the stored response
            Credential storedCredential;
            switch (challenge.getType()) {
                case CERTIFICATE_CHALLENGE:
                    // Reuse a stored client certificate credential
                    storedCredential = CredentialStore.getInstance().getCredential(urlKey);
                    if (storedCredential != null) {
                        result = new AuthenticationChallengeResponse(
                                AuthenticationChallengeResponse.Action.CONTINUE_AFTER_APPLYING_CLIENT_CERT,
                                storedCredential);
                    }
                    break;
                case USER_CREDENTIAL_CHALLENGE:
                    // If we have stored credentials, it means we have been here
                    // before and can try again
                    storedCredential = CredentialStore.getInstance().getCredential(urlKey);
                    if (storedCredential != null) {
                        result = new AuthenticationChallengeResponse(
                                AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
                                storedCredential);
                    }
                    break;
                case OAUTH_CREDENTIAL_CHALLENGE:
                    // If we have an unexpired OAuth token credential, we can retry
                    storedCredential = CredentialStore.getInstance().getCredential(urlKey);
                    // Expired tokens are not reused, so the handler is asked again for a new one.
                    if (storedCredential != null
                            && storedCredential instanceof OAuthTokenCredential
                            && !((OAuthTokenCredential)storedCredential).isAccessTokenExpired()) {
                        result = new AuthenticationChallengeResponse(
                                AuthenticationChallengeResponse.Action.CONTINUE_WITH_CREDENTIAL,
                                storedCredential);
                    }
                    break;
                case SELF_SIGNED_CHALLENGE:
                    // The pending self-signed response is keyed by the challenge's exception, not
                    // by urlKey, though urlKey must still be non-empty to get here.
                    SelfSignedResponse selfSignedResponse = SelfSignedTrustManager.getPendingResponse(challenge.getException());
                    if(selfSignedResponse != null) {
                        result = new AuthenticationChallengeResponse(
                            AuthenticationChallengeResponse.Action.CONTINUE_WITH_SELF_SIGNED_RESPONSE,
                            selfSignedResponse);
                    }
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    /**
     * Stores the credential or self-signed response of a challenge response for later reuse.
     * @param urlKey If present, the url domain key.
     * @param challenge The authentication challenge.
     * @param response The challenge response.
     */
    private static void applyChallengeResponse(final String urlKey,
                                               final AuthenticationChallenge challenge,
                                               final AuthenticationChallengeResponse response) {
        // Cache the response for certain challenges
        if (!StringUtils.isEmpty(urlKey) && challenge != null && response != null && !challenge.isOAuthApproveChallenge()) {
            switch (response.getAction()) {
                case CONTINUE_AFTER_APPLYING_CLIENT_CERT:
                case CONTINUE_WITH_CREDENTIAL:
                    // Assumes these actions always carry a Credential as their param; any other
                    // type throws ClassCastException.
                    Credential responseCredential = (Credential)response.getParam();
                    CredentialStore.getInstance().addCredential(urlKey, responseCredential);
                    // Besides storing it, the credential is set on the resource that raised the
                    // challenge.
                    challenge.getRemoteResource().setCredential(responseCredential);
                    break;

                case CONTINUE_WITH_SELF_SIGNED_RESPONSE:
                    SelfSignedResponse selfSignedResponse = (SelfSignedResponse)response.getParam();
                    SelfSignedTrustManager.addPendingResponse(challenge.getException(), selfSignedResponse);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Cancels all pending challenges whose URI contains the given URL key.
     * @param urlKey The URL domain key.
     */
    private static void cancelPendingChallenges(final String urlKey) {
        for (PendingChallenge candidate : sPendingChallenges.values()) {
            AuthenticationChallenge challenge = candidate.getChallenge();
            if (challenge.getRemoteResource() != null && challenge.getRemoteResource().getUri() != null) {
                String uri = challenge.getRemoteResource().getUri();
                // Substring match ignoring case, so a key contained in a longer URI also cancels
                // that challenge. urlKey is non-null here: the only caller checks it.
                if (uri.toLowerCase(Locale.ENGLISH).contains(urlKey.toLowerCase(Locale.ENGLISH))) {
                    candidate.setCancelled(true);
                }
            }
        }
    }
}
