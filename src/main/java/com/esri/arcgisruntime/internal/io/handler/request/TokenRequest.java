package com.esri.arcgisruntime.internal.io.handler.request;

import org.apache.hc.client5.http.ConnectTimeoutException;
import org.apache.hc.client5.http.HttpHostConnectException;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.io.handler.HttpClientManager;
import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.security.AuthToken;
import com.esri.arcgisruntime.internal.security.CredentialStore;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.HttpResponseException;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.util.List;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

/**
 * An {@link AbstractRequest} implementation to fetch an {@link AuthToken}.
 */
public class TokenRequest extends AbstractRequest {

	private static final String TOKEN_ENDPOINT = "%s/sharing/rest/generateToken";
	private static final String ALT_ENDPOINT = "%s/tokens/generateToken";
	private static final Object LOCK = new Object();
	private final String mTokenServiceUrl;
	private final boolean mIsCachingToken;
	private final FederatedCredential mFederatedCredential;
	/**
	 * The value is static and is not assigned in this class. The expiration parameter is only sent
	 * when it is positive.
	 */
	private static int sExpiration;

	public TokenRequest(final RemoteResource resource, final String serverContext, final String tokenUrl, final FederatedCredential fedCredential,
			final boolean isCachingToken) {
		super(null, resource, serverContext);
		// mRemoteResource is set by the super constructor, so this check must come after super().
		if (mRemoteResource.getCredential() == null) {
			throw new IllegalArgumentException("Credentials must not be null");
		}
		mTokenServiceUrl = tokenUrl;
		mFederatedCredential = fedCredential;
		mIsCachingToken = isCachingToken;
	}

	/**
	 * Not supported, the URLs of a TokenRequest are built by {@link #buildUrl(String, boolean)}.
	 */
	@Override
	protected String getUrl() {
		// TokenRequest builds its URLs in buildUrl, so this should never be called
		throw new UnsupportedOperationException("TokenRequest has a specific scheme for building "
				+ "URLs. This method should never be called by BaseRequest");
	}

	private Iterable<NameValuePair> buildParameters() throws IOException {
		final List<NameValuePair> qparams = getBaseParameters();
		final String token;
		String requestorUrl = mUrl;
		
		final Credential credential = resolveCredential();
		
		// If user credentials were given, pass those along
		if (credential instanceof UserCredential) {
			// The username and password are sent as POST form parameters together with a referer
			// taken from the request configuration.
			qparams.add(new BasicNameValuePair("username", credential.getUsername()));
			qparams.add(new BasicNameValuePair("password", 
					((UserCredential)credential).getPassword()));
			final String referer = UrlUtils.getReferer(credential, getRequestConfiguration());
			qparams.add(new BasicNameValuePair("referer", referer));
		} else if (credential instanceof FederatedCredential) {
			// The credential to store in the CredentialStore for the federating url, if any
			Credential credentialToCache = null;
			FederatedCredential federatedCredential = (FederatedCredential)credential;
			// With an OAuth federating credential, a credential found in the store is preferred
			// over the one on the FederatedCredential.
			if (federatedCredential.getFederatingCredential() instanceof OAuthTokenCredential) {

				boolean componentsHaveBeenRefreshed = false;
				OAuthTokenCredential authCredential = (OAuthTokenCredential)federatedCredential.getFederatingCredential();
				
				Credential cachedCredential = null;
				CredentialStore.CredentialEntry cacheEntry = findCachedEntry(federatedCredential);
				if (cacheEntry != null && cacheEntry.getCredential() != null) {
					cachedCredential = cacheEntry.getCredential();
					authCredential = (OAuthTokenCredential)cachedCredential;
					if (cacheEntry.isRestricted()) {
						// A restricted entry is stored again with its own credential
						credentialToCache = cacheEntry.getCredential();
					}
				}

				// Refresh the tokens if needed and get the access token
				componentsHaveBeenRefreshed = authCredential.checkTokensAndRefresh();
				token = authCredential.getAccessToken();
				if (cachedCredential == null) {
					// This credential is no longer cached, so cache a copy of it now
					credentialToCache = authCredential.copy();
				}

				// The resource receives a copy of the refreshed stored credential so that later
				// requests use the new tokens.
				if (componentsHaveBeenRefreshed && cachedCredential != null) {
					// let's update the resource's credential object if tokens were updated
					mRemoteResource.setCredential(cachedCredential.copy());
				}

			} else if (federatedCredential.getFederatingCredential() instanceof UserCredential) {

				// First, retrieve the token for the federating username/password
				// by sending a token request with them
				final TokenRequest federatingTokenRequest = new TokenRequest(new ServerResource(federatedCredential.getFederatingUrl(), 
						federatedCredential.getFederatingCredential(), getRequestConfiguration()), null, mTokenServiceUrl, null, false);
				AuthToken authToken = federatingTokenRequest.execute();
				token = authToken.getAccessToken();

				final Credential currentCredential = mRemoteResource.getCredential();
				if (currentCredential instanceof UserCredential && federatingTokenRequest.resolveCredential() instanceof UserCredential
						&& token != null) {
					UserCredential previousUser = (UserCredential)currentCredential;
					String globalUserName = federatingTokenRequest.resolveCredential().getUsername();
					String globalPass = ((UserCredential)federatingTokenRequest.resolveCredential()).getPassword();
					// If the nested request resolved to different user details, both the resource
					// and the federated credential are switched to them.
					if (!globalUserName.equals(previousUser.getUsername()) || !globalPass.equals(previousUser.getPassword())) {
						// Overwrite the old credential in the resource and federated objects
						UserCredential newUser = new UserCredential(globalUserName, globalPass);
						mRemoteResource.setCredential(newUser);
						federatedCredential.setFederatingCredential(newUser);
					}
				}

				// Find out whether the federating url is already cached
				final CredentialStore.CredentialEntry cacheEntry = findCachedEntry(federatedCredential);
				if (cacheEntry != null && cacheEntry.getCredential() != null) {
					if (cacheEntry.isRestricted()) {
						credentialToCache = cacheEntry.getCredential();
					}
				} else {
					credentialToCache = federatedCredential.getFederatingCredential().copy();
					((UserCredential)credentialToCache).setToken(
							((UserCredential)federatedCredential.getFederatingCredential()).getToken());
				}

			} else {
				// With any other federating credential type, no token parameter is added, but
				// serverUrl is still sent.
				token = "";
			}

			if (StringUtils.isNotEmpty(token)) {
				qparams.add(new BasicNameValuePair("token", token));
			}

			qparams.add(new BasicNameValuePair("serverUrl", requestorUrl));

			// The credential is stored under the server context of the federating URL, not this
			// request's context.
			if (credentialToCache != null) {
				// Store the credential for the server context of the federating url
				String key = UrlUtils.getServerContext(new URL(federatedCredential.getFederatingUrl()));
				CredentialStore.getInstance().addCredential(key, 
						credentialToCache, CredentialStore.CredentialStatus.VALID);
			}
		}

		// Set token expiration, if available
		if (sExpiration > 0) {
			qparams.add(new BasicNameValuePair("expiration", Integer.toString(sExpiration)));
		}
		return qparams;
	}

	/**
	 * Get the "most significant" credential as far as this AbstractRequest is concerned.
	 * 
	 * @return the "most significant" credential as far as this AbstractRequest is concerned.
	 */
	private Credential resolveCredential() {
		// If mFederatedCredential isn't null then we're dealing with an underlying FederatedCredential operation.
		// In that case return mFederatedCredential, otherwise use the resource's credential
		return mFederatedCredential != null ? mFederatedCredential : mRemoteResource.getCredential();
	}

	/**
	 * Request URLs for this call vary depending on the Credential used.
	 * <p>
	 * Default is https://&lt;host&gt;/sharing/rest/generateToken. For federated credentials, the
	 * host is taken from the Credential
	 */
	@Override
	protected HttpRequestBuilder buildRequest() throws IOException {
		return createRequest(TOKEN_ENDPOINT, true);
	}

	private class Attempt {
		private final boolean mRetry;
		private final boolean mHttps;
		private final String mEndpoint;

		public Attempt(final boolean retry, final boolean https, final String endpoint) {
			mRetry = retry;
			mHttps = https;
			mEndpoint = endpoint;
		}
		
		public String getEndpoint() {
			return mEndpoint;
		}
		
		public boolean isHttps() {
			return mHttps;
		}
		
		public boolean shouldRetry() {
			return mRetry;
		}
	}
	
	/**
	 * With no explicit token URL, the retry order is: https sharing, https tokens, http sharing
	 * (only if the server URL is http:), http tokens, then stop. With an explicit token URL, there
	 * is never a retry.
	 */
	private Attempt nextAttempt(final boolean currentHttps, final String currentEndpoint) {
		boolean retry = false;
		boolean https = currentHttps;
		String endpoint = currentEndpoint;

		// Try to work around a 404 on the generateToken service by flipping our protocol
		// and our service endpoint name
		if (StringUtils.isNotEmpty(mTokenServiceUrl)) {
			// We won't retry if we've been given a token service url
			retry = false;
		} else {
			if (currentHttps && TOKEN_ENDPOINT.equals(currentEndpoint)) {
				// Try the secure legacy endpoint
				retry = true;
				endpoint = ALT_ENDPOINT;
			} else if (currentHttps && ALT_ENDPOINT.equals(currentEndpoint)) {
				if (isHttpFallbackAllowed()) {
					// Try an insecure sharing endpoint
					retry = true;
					https = false;
					endpoint = TOKEN_ENDPOINT;
				} else {
					// The server is not addressed over http, give up
					retry = false;
				}
			} else if (!currentHttps && TOKEN_ENDPOINT.equals(currentEndpoint)) {
				// Try an insecure legacy endpoint
				retry = true;
				endpoint = ALT_ENDPOINT;
			} else if (!currentHttps && ALT_ENDPOINT.equals(currentEndpoint)) {
				// We've exhausted all options, give up
				retry = false;
			} else {
				// Retry with an unknown endpoint unchanged
				retry = true;
			}
		}
		
		return new Attempt(retry, https, endpoint);
	}

	private boolean isHttpFallbackAllowed() {
		String requestUrl = mUrl;
		final Credential credential = resolveCredential();
		if (credential instanceof FederatedCredential) {
			requestUrl = ((FederatedCredential)credential).getFederatingUrl();
		}
		// The comparison ignores case and looks only at the scheme prefix.
		return requestUrl != null && requestUrl.regionMatches(true, 0, "http:", 0, 5);
	}

	private CredentialStore.CredentialEntry findCachedEntry(final FederatedCredential federatedCreds) throws MalformedURLException {
		final String url = UrlUtils.getServerContext(new URL(federatedCreds.getFederatingUrl()));
		return CredentialStore.getInstance().getEntry(url);
	}
	
	private String buildUrl(final String endpoint, final boolean https) {
		final String baseUrl;
		
		String requestUrl = mUrl;
		final Credential credential = resolveCredential();
		if (credential instanceof FederatedCredential) {
			requestUrl = ((FederatedCredential)credential).getFederatingUrl();
		}
		
		baseUrl = https ? UrlUtils.toHttpsUrl(requestUrl) : UrlUtils.toHttpUrl(requestUrl);
		return String.format(endpoint, baseUrl);
	}
	
	private HttpRequestBuilder createRequest(final String tokenEndpoint, final boolean https) throws IOException {
		final String tokenServiceUrl = StringUtils.isNotEmpty(mTokenServiceUrl) ? mTokenServiceUrl : buildUrl(tokenEndpoint, https);
		return HttpRequestBuilder.forPost(tokenServiceUrl)
				.setParams(buildParameters())
				.setConfiguration(getRequestConfiguration());
	}
	
	/**
	 * Fetch an AuthToken, from the CredentialStore if it holds one, otherwise from the token service.
	 * @return an AuthToken
	 * @throws IOException if the request fails
	 */
	@Override
	public AuthToken execute() throws IOException {
		AuthToken token = null;
		final CredentialStore cStore = CredentialStore.getInstance();
		
		// This fast path runs without the lock; the check is repeated inside the lock.
		token = cStore.getToken(mServerContext, mRemoteResource.getCredential());
		if (token == null) {
			synchronized (LOCK) {
				// Check again within the locked block. This ensures multiple services from the same endpoint
				// don't start separate token requests. Instead the first requesting service will fetch/save
				// the token in the blocked area and the awaiting services won't have to wait again to get the token.
				token = cStore.getToken(mServerContext, mRemoteResource.getCredential());
				if (token != null) {
					return token;
				}
		
				String jsonData = null;
				Credential credential = null;
				boolean https = true;
				String tokenEndpoint = TOKEN_ENDPOINT;
				boolean retry = true;
				boolean authRetried = false;
				while (retry) {
					// The credential is reread on each pass because buildParameters may replace it
					// on the resource.
					credential = mRemoteResource.getCredential();
					
					try {
						HttpRequestBuilder httpRequestBuilder = createRequest(tokenEndpoint, https);
						// buildParameters runs again on each attempt, so federated side effects
						// such as caching and refresh can repeat per retry.
						jsonData = getResponseHelper().getString(httpRequestBuilder);
						retry = false;
					} catch (IOException e) {
						if (e instanceof HttpResponseException) {
							final int statusCode = ((HttpResponseException)e).getStatusCode();
							Attempt attempt = null;
							if (statusCode == 404) {
								attempt = nextAttempt(https, tokenEndpoint);
								retry = attempt.shouldRetry();
								https = attempt.isHttps();
								tokenEndpoint = attempt.getEndpoint();
							} else if (statusCode == 401) {
								// A 401 first registers credentials with the client and retries
								// once. A second 401, or a credential that can't be registered,
								// leaves the decision to canRetry; the flag is then reset.
								if (authRetried) {
									retry = canRetry(e);
									authRetried = false;
								} else {
									authRetried = HttpClientManager.addCredentials(mHost, credential);
									retry = authRetried || canRetry(e);
								}
							} else {
								if (UrlUtils.isInvalidCredentialError(e, this)) {
									CredentialStore.getInstance().addCredential(mServerContext, credential, CredentialStore.CredentialStatus.INVALID);
								}
								retry = canRetry(e);
							}				
						} else if (e instanceof HttpHostConnectException
								|| e instanceof ConnectTimeoutException) {
							final Attempt attempt = nextAttempt(https, tokenEndpoint);
							retry = attempt.shouldRetry();
							https = attempt.isHttps();
							tokenEndpoint = attempt.getEndpoint();
						} else if (e instanceof SocketException) {
							// Retry once over http if the server is addressed over http
							if (!https || !isHttpFallbackAllowed()) {
								retry = false;
							}
							https = false;
						} else {
							if (UrlUtils.isInvalidCredentialError(e, this)) {
								CredentialStore.getInstance().addCredential(mServerContext, credential, CredentialStore.CredentialStatus.INVALID);
							}
							retry = canRetry(e);
						}
						if (!retry) {
							throw e;
						}
					}
				}
				
				// See if we could retrieve the token
				token = JsonUtils.fromJson(jsonData, AuthToken.class);
				// A null parse result is returned as is without being stored.
				if (token != null) {
					addNewToken(token);
				}
			}
		}
		
		return token;
	}

	private void addNewToken(AuthToken token) {
		final CredentialStore cStore = CredentialStore.getInstance();

		// Update the token in the current credential
		Credential credential = mRemoteResource.getCredential();

		// Only TokenCredential holders get the token. It is stored as VALID only when caching was
		// requested.
		if (credential instanceof TokenCredential) {
			((TokenCredential)credential).setToken(token);
			if (mIsCachingToken) {
				cStore.addCredential(mServerContext, credential, CredentialStore.CredentialStatus.VALID);
			}
		}
	}
}
