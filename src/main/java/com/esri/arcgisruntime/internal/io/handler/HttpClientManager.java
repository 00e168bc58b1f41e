package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import org.apache.hc.client5.http.auth.AuthScope;
import org.apache.hc.client5.http.auth.Credentials;
import org.apache.hc.client5.http.auth.CredentialsProvider;
import org.apache.hc.client5.http.auth.NTCredentials;
import org.apache.hc.client5.http.auth.UsernamePasswordCredentials;
import org.apache.hc.client5.http.classic.HttpClient;
import org.apache.hc.client5.http.config.RequestConfig;
import org.apache.hc.client5.http.impl.auth.BasicCredentialsProvider;
import org.apache.hc.client5.http.impl.cache.CacheConfig;
import org.apache.hc.client5.http.impl.cache.CachingHttpClients;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.io.PoolingHttpClientConnectionManager;
import org.apache.hc.client5.http.impl.routing.DefaultProxyRoutePlanner;
import org.apache.hc.client5.http.impl.routing.DefaultRoutePlanner;
import org.apache.hc.client5.http.impl.routing.SystemDefaultRoutePlanner;
import org.apache.hc.client5.http.protocol.HttpClientContext;
import org.apache.hc.client5.http.socket.ConnectionSocketFactory;
import org.apache.hc.client5.http.socket.PlainConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactory;
import org.apache.hc.client5.http.ssl.SSLConnectionSocketFactoryBuilder;
import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.handler.request.UrlUtils;
import com.esri.arcgisruntime.internal.security.CertificateCredential;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.ArcGISKeyStoreException;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.UserCredential;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProxySelector;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Enumeration;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.HttpHost;
import org.apache.hc.core5.http.config.Registry;
import org.apache.hc.core5.http.config.RegistryBuilder;
import org.apache.hc.core5.http.ssl.TLS;

import org.apache.hc.core5.util.TimeValue;

/**
 * Process-wide HTTP state: one shared client, plus per-host credential providers and contexts
 * keyed by lowercased hostname. Any change to proxy, key stores or user agent only takes effect
 * after rebuildClient() replaces the client.
 */
public class HttpClientManager {

	private static String sAdditionalUserAgentInfo;
	private static KeyStore sClientStore;
	private static String sClientPass;
	private static KeyStore sTrustStore;
	private static SSLConnectionSocketFactory sSslConnectionSocketFactory;
	private static PoolingHttpClientConnectionManager sConnectionManager;
	private static Registry<ConnectionSocketFactory> sSslSocketConnectionRegistry;
	/**
	 * Defaults to the JVM's system proxy selector until setProxy supplies an explicit host.
	 */
	private static DefaultRoutePlanner sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
	private static CredentialsProvider sProxyCredProvider;
	private static String sProxyHost;
	private static CloseableHttpClient sClient;
	//cache boolean indicating whether proxy is authenticated or not
	private static boolean sIsProxySecured = false;

	/**
	 * Keyed by hostname lowercased with Locale.ENGLISH, so "Server.Example" and "server.example"
	 * share one entry.
	 */
	private static final ConcurrentHashMap<String, BasicCredentialsProvider> sHttpCredCache = new
			ConcurrentHashMap<>(4, 0.75f, 4);

	private static final ConcurrentHashMap<String, HttpClientContext> sContextCache = new
			ConcurrentHashMap<>(4, 0.75f, 4);

	/**
	 * An empty scheme falls back to "http". An empty host restores the system proxy selector, and
	 * port and scheme are then ignored for routing.
	 */
	public static void setProxy(String host, int port, String scheme, UserCredential credential)
			throws IOException {
		if (StringUtils.isEmpty(scheme)) {
			scheme = "http";
		}
		sProxyHost = host;
		if (StringUtils.isEmpty(host)) {
			sRoutePlanner = new SystemDefaultRoutePlanner(ProxySelector.getDefault());
		} else {
			HttpHost proxy = new HttpHost(scheme, host, port);
			sRoutePlanner = new DefaultProxyRoutePlanner(proxy);
		}
		if (credential != null) {
			sIsProxySecured = true;
			String url = String.format("%s://%s:%d", scheme, host, port);
			addCredentials(url, credential);
		}

		//must rebuild client in order for proxy changes to be picked up
		rebuildClient();
	}

	/**
	 * Sets the client key store, its password and the trust store, then rebuilds the client.
	 *
	 * @param keyStore client key store
	 * @param keyStorePassword password of the client key store
	 * @param trustStore trust store
	 * @throws IOException
	 */
	public static void configureSslStores(KeyStore keyStore, String keyStorePassword,
			KeyStore trustStore)
			throws IOException {
		sClientStore = keyStore;
		sClientPass = keyStorePassword;
		sTrustStore = trustStore;
		rebuildClient();
	}

	/**
	 * Precondition: sClientStore is non-null, which rebuildClient or resetClientStore ensures. The
	 * key is stored with a null password, and any failure is rethrown as IOException.
	 */
	public static void storeKeyEntry(String alias, Key key, Certificate[] chain) throws IOException {
		try {
			sClientStore.setKeyEntry(alias, key, null, chain);
			rebuildClient();
		} catch (Exception ex) {
			if (ex instanceof IOException) {
				throw (IOException) ex;
			} else {
				throw new IOException(ex.getMessage(), ex);
			}
		}
	}

	/**
	 * Adds userCredentials for a specific hostname and hostname:port combination
	 *
	 * @param hostname must be specified
	 * @param port     optional, specify -1 if port isn't needed
	 * @param userCredential cannot be null
	 * @return true if the credentials were added.
	 */
	public static boolean addHostCredentials(String hostname, int port, UserCredential userCredential) {

		// Basic auth is scoped to the port as given, where -1 matches any port. NTLM needs a
		// concrete port, so a negative port becomes 443 for that scope only.
		Preconditions.checkNotNull(userCredential, "credential");

		// Setup the basic and ntlm authentication schemes
		AuthScope basicAuthScope = new AuthScope(hostname, port);
		port = (port < 0) ? 443 : port;
		AuthScope ntlmAuthScope = new AuthScope(null, hostname, port, null, "NTLM");

		//get the authentication context for this host
		HttpClientContext hostContext = getHostContext(hostname);

		UsernamePasswordCredentials dfltCreds = new UsernamePasswordCredentials(userCredential.getUsername(),
				userCredential.getPassword().toCharArray());
		NTCredentials ntlmCreds = new NTCredentials(UrlUtils.toNtlmUserName(userCredential.getUsername()),
				userCredential.getPassword().toCharArray(), hostname, null);

		//set the Credentials for any schemes
		BasicCredentialsProvider httpCredsProvider = sHttpCredCache.get(hostname.toLowerCase(Locale.ENGLISH));
		if (httpCredsProvider != null) {
			Credentials existingCredentials = httpCredsProvider.getCredentials(basicAuthScope,
					hostContext);
			if (existingCredentials != null) {
				// If the stored basic credentials for this host match the new ones, the cache and
				// context are left untouched and no rebuild is needed.
				if (existingCredentials.getUserPrincipal().equals(dfltCreds.getUserPrincipal()) &&
						java.util.Arrays.equals(existingCredentials.getPassword(), dfltCreds.getPassword())) {
					//defaults are the same, no need to set again, configured user creds are the same
					return true;
				}
			}
		} else {
			httpCredsProvider = new BasicCredentialsProvider();
		}

		// Remove existing credentials
		httpCredsProvider.clear();

		// Add new credentials to the cache for this host
		httpCredsProvider.setCredentials(basicAuthScope, dfltCreds);
		httpCredsProvider.setCredentials(ntlmAuthScope, ntlmCreds);
		// Once a proxy has been given credentials, a credential update for the proxy's host also
		// becomes the proxy credentials provider. That provider is read only when the client is rebuilt.
		if (sIsProxySecured && hostname.equalsIgnoreCase(sProxyHost)) {
			//if specified proxy requires authentication, use the credentials we made
			sProxyCredProvider = httpCredsProvider;
		}

		// Cache the credentials
		sHttpCredCache.put(hostname.toLowerCase(Locale.ENGLISH), httpCredsProvider);
		// The context's auth cache is cleared so previously negotiated auth for this host is not
		// reused with the new credentials.
		hostContext.setCredentialsProvider(httpCredsProvider);
		if (hostContext.getAuthCache() != null) {
			hostContext.getAuthCache().clear();
		}

		return true;
	}

	/**
	 * Adds userCredentials for the hostname and port in the url
	 *
	 * @param url
	 * @param credentials cannot be null
	 * @return true if the credentials added.
	 */
	public static boolean addCredentials(String url, Credential credentials)
			throws MalformedURLException {

		if (credentials == null) {
			throw new IllegalArgumentException("Credentials cannot be null");
		}
		UserCredential userCredential = null;
		if (credentials instanceof UserCredential) {
			userCredential = (UserCredential) credentials;
		} else if (credentials instanceof FederatedCredential) {
			FederatedCredential federatedCredential = (FederatedCredential) credentials;
			Credential bearer = federatedCredential.getFederatingCredential();
			if (bearer instanceof UserCredential) {
				userCredential = (UserCredential) bearer;
			}
		}
		if (userCredential == null) {
			return false;
		}
		URL serverUrl = new URL(url);
		String hostname = serverUrl.getHost();
		int port = serverUrl.getPort();
		return addHostCredentials(hostname, port, userCredential);
	}

	/**
	 * The second lookup under the lock waits out an in-progress getHostContext creation for the
	 * same host. The result may be null when no credentials were added for the host.
	 */
	public static CredentialsProvider getCredentialsProvider(String hostname) {

		CredentialsProvider provider = null;
		provider = sHttpCredCache.get(hostname.toLowerCase(Locale.ENGLISH));
		if (provider == null) {
			synchronized (sHttpCredCache) {
				provider = sHttpCredCache.get(hostname.toLowerCase(Locale.ENGLISH));
			}
		}

		return provider;
	}

	/**
	 * Every call returns a context and also stores it in sContextCache. A context that was already
	 * cached is copied first, so each request works on its own instance, and the copy then
	 * replaces the cached one.
	 */
	private static HttpClientContext getHostContext(String hostname) {

		Preconditions.checkNotNull(hostname, "hostname");

		//check the cache
		HttpClientContext authenticationContext =
				sContextCache.get(hostname.toLowerCase(Locale.ENGLISH));

		//if not in the cache, synchronize based on the sHttpCredCache lock
		boolean isShared = true;
		if (authenticationContext == null) {
			synchronized (sHttpCredCache) {
				//now check the cache again with the lock
				authenticationContext =
						sContextCache.get(hostname.toLowerCase(Locale.ENGLISH));
				if (authenticationContext == null) {
					//was not in the cache, create one and place it into the cache
					authenticationContext = HttpClientContext.create();
					CredentialsProvider credentialsProvider = getCredentialsProvider(hostname);
					if (credentialsProvider != null) {
						authenticationContext.setCredentialsProvider(credentialsProvider);
					}
					isShared = false;
				}
			}
		}

		//if the instance was shared, create a new one to return, copy the info to it
		if (isShared) {
			//create a new authentication context
			HttpClientContext copy = HttpClientContext.create();
			copy.setCookieStore(authenticationContext.getCookieStore());
			copy.setCredentialsProvider(authenticationContext.getCredentialsProvider());
			copy.setAuthCache(authenticationContext.getAuthCache());
			authenticationContext = copy;
		}

		sContextCache.put(hostname.toLowerCase(Locale.ENGLISH), authenticationContext);
		return authenticationContext;

	}

	public static void clearCaches() throws IOException {

		//remove all cached credentials
		sHttpCredCache.clear();
		sContextCache.clear();
		rebuildClient();
	}

	public static void resetClientStore() throws IOException {
		sClientStore = createEmptyKeyStore();
		//must rebuild client in order for keystore changes to be picked up
		rebuildClient();
	}

	/**
	 * This does not rebuild the client, so the existing SSL context keeps whatever key material it
	 * was built with.
	 */
	public static void deleteClientEntry(String alias) throws IOException {
		try {
			if (alias != null) {
				sClientStore.deleteEntry(alias);
			}
		} catch (GeneralSecurityException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
	}

	public static void clearSslConfig() throws IOException {
		sClientStore = null;
		sClientPass = null;
		sTrustStore = null;
		//must rebuild client in order for keystore changes to be picked up
		rebuildClient();
	}

	public static void clearHostCredentials(String hostname) {
		// Both caches are keyed by the bare hostname, as addHostCredentials stores them.
		sHttpCredCache.remove(hostname.toLowerCase(Locale.ENGLISH));
		sContextCache.remove(hostname.toLowerCase(Locale.ENGLISH));
	}

	public static void setUserAgentInfo(String userAgentInfo) throws IOException {
		sAdditionalUserAgentInfo = userAgentInfo;
		rebuildClient();
	}

	/**
	 * Unchecked wrapper so callers that cannot throw IOException can still force a rebuild.
	 */
	public static void refreshClient() {
		try {
			rebuildClient();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public static ClassicHttpResponse execute(HttpRequestBuilder requestBuilder)
			throws IOException {

		URI uri = null;
		try {
			uri = requestBuilder.getRequest().getUri();
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}

		// The context is resolved per host, so credentials registered for that host apply. A
		// per-request config overrides the client default on that context.
		HttpClientContext authenticationContext =
				getHostContext(uri.getHost());

		RequestConfig requestConfig = requestBuilder.getRequestConfig();
		if (requestConfig != null) {
			authenticationContext.setRequestConfig(requestConfig);
		}
		return (ClassicHttpResponse) getClient()
				.execute(requestBuilder.getRequest(), authenticationContext);
	}

	private static HttpClient getClient() throws IOException {
		if (sClient == null) {
			rebuildClient();
		}
		return sClient;
	}

	/**
	 * Each call builds a new socket factory, connection pool and client. The previous client is
	 * replaced without being closed here. A null client store is replaced by an empty PKCS12 store
	 * so the SSL context always has one.
	 */
	static void rebuildClient() throws IOException {
		if (sClientStore == null) {
			sClientStore = createEmptyKeyStore();
		}
		//Instantiate Https Client
		SSLContext sslContext = SslContextFactory.createSslContext(sClientStore, sClientPass,
				sTrustStore);
		sSslConnectionSocketFactory =
				SSLConnectionSocketFactoryBuilder.create()
						.setSslContext(sslContext)
						.setTlsVersions(TLS.V_1_2)
						.setHostnameVerifier(new MismatchedHostnameVerifier())
						.build();
		//Create a registry of custom connection socket factories for supported protocols.
		//Associate schemes with respective connection factories
		sSslSocketConnectionRegistry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.INSTANCE)
				.register("https", sSslConnectionSocketFactory)
				.build();
		//Use custom Socket Connection Factory Registry for Connection Manager
		sConnectionManager = new PoolingHttpClientConnectionManager(sSslSocketConnectionRegistry);
		sConnectionManager.setValidateAfterInactivity(TimeValue.of(1L, TimeUnit.SECONDS));
		// The per-route limit equals the total, so a single host may use the whole pool of 50
		// connections.
		sConnectionManager.setMaxTotal(50);
		sConnectionManager.setDefaultMaxPerRoute(50);

		//Configure HTTP caching
		CacheConfig cacheConfig = CacheConfig.custom()
				.setSharedCache(false)
				.setMaxObjectSize(153600L)
				.setMaxCacheEntries(600)
				.build();

		CloseableHttpClient httpCachingClient =
				CachingHttpClients.custom()
						.setCacheConfig(cacheConfig)
						.disableRedirectHandling()
						.setConnectionManager(sConnectionManager)
						.setDefaultRequestConfig(RequestConfigFactory.createDefault())
						.setUserAgent(ArcGISRuntimeEnvironment.getUserAgent() + (StringUtils.isNotEmpty(sAdditionalUserAgentInfo)
								? "  " + sAdditionalUserAgentInfo : ""))
						.setRoutePlanner(sRoutePlanner)
						.setDefaultCredentialsProvider(sProxyCredProvider)
						.addResponseInterceptorFirst(new ContentTypeCharsetFixer())
						.build();

		sClient = httpCachingClient;
	}

	private static KeyStore createEmptyKeyStore() throws IOException {
		try {
			KeyStore ks = KeyStore.getInstance("PKCS12");
			ks.load(null, null);
			return ks;
		} catch (GeneralSecurityException ex) {
			throw new IOException(ex.getMessage(), ex);
		}
	}

	public static void loadClientCertificate(CertificateCredential certCredential)
			throws ArcGISKeyStoreException {
		try {
			// A credential is loaded only once. Later calls return without touching the key store.
			if (certCredential.isCredentialSetOnClientKeyStore()) {
				/* Check to see if we have already loaded the credential. We only load once. There is no need to load
				 * every time it is used.
				 */
				return;
			}
			// With a file path and no private key in memory, the file is read as PKCS12. Otherwise
			// the key, alias and chain already on the credential are stored directly.
			if (certCredential.getPath() != null && certCredential.getPrivateKey() == null) {
				//if the credential was for a PKCS12 keystore
				KeyStore keyStore = KeyStore.getInstance("PKCS12");

				FileInputStream fis = null;
				KeyStore.PasswordProtection protParam;
				try {
					fis = new FileInputStream(certCredential.getPath());
					char[] pass = certCredential.getPassword() != null ?
							certCredential.getPassword().toCharArray() : null;

					protParam =
							new KeyStore.PasswordProtection(pass);
					// A null password is passed through as null when the credential has none.
					keyStore.load(fis, protParam.getPassword());
				} finally {
					if (fis != null) {
						fis.close();
					}
				}

				Enumeration<String> enumeration = keyStore.aliases();

				//iterate keystore to extract a single private key entry
				while (enumeration.hasMoreElements()) {
					String alias = enumeration.nextElement();
					KeyStore.Entry cert = keyStore.getEntry(alias, protParam);

					if (cert instanceof KeyStore.PrivateKeyEntry) {

						char[] password =
								certCredential.getPassword() != null ? certCredential.getPassword()
										.toCharArray() : null;
						//retrieve the key using the password
						PrivateKey key = (PrivateKey) keyStore.getKey(alias, password);
						//retrieve the certificate chain
						Certificate[] chain = keyStore.getCertificateChain(alias);

						//cache the keystore, alias, private key and certificate chain
						certCredential.setAlias(alias);
						certCredential.setPrivateKey(key);
						certCredential.setCertificateChain(chain);
						//store in our own keystore

						HttpClientManager.storeKeyEntry(alias, key, chain);
						certCredential.setCredentialSetOnClientKeyStore(true);
						return;
					}
				}
			} else {
				HttpClientManager.storeKeyEntry(certCredential.getAlias(),
						certCredential.getPrivateKey(), certCredential.getCertificateChain());
				certCredential.setCredentialSetOnClientKeyStore(true);
			}
		} catch (Exception e) {
			throw new ArcGISKeyStoreException(e.getMessage(), e);
		}
	}

}
