/*
 * Handles the portal's OAuth 2 flow: the static buildAuthorizeUrl makes the browser sign-in
 * address, and instances post to the token endpoint to trade an authorization code or refresh
 * token for an OAuthTokenCredential. buildRequest first rejects an empty code or token, then
 * builds client, redirect and grant parameters by request type, adding the PKCE code verifier when
 * one exists. execute parses the reply and copies the refresh-token expiration and PKCE values
 * onto the returned credential.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.request.UrlUtils;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public final class OAuthTokenRequest extends PortalRequest<OAuthTokenCredential> {

  /**
   * Selects the grant_type sent and which value mParameter holds; both switches in buildRequest
   * need a case for any new constant.
   */
  public enum GrantType {
    AUTH_CODE,
    REFRESH_TOKEN,
    EXCHANGE_REFRESH_TOKEN
  }

  /**
   * The last three placeholders take optional suffixes that are either empty or begin with an
   * ampersand, so omitted options leave no stray separators.
   */
  private static final String AUTHORIZATION_ENDPOINT =
          "%s/sharing/rest/oauth2/authorize?client_id=%s&hideCancel=false&response_type=code"
                  + "&redirect_uri=%s%s%s%s";
  private static final String OAUTH_TOKEN_ENDPOINT = "%s/sharing/rest/oauth2/token";

  private static final String DEFAULT_REDIRECT_URI = "urn:ietf:wg:oauth:2.0:oob";

  private static final String GRANT_TYPE = "grant_type";
  /**
   * Used both as the grant_type value and as the name of the parameter carrying the token.
   */
  private static final String REFRESH_TOKEN = "refresh_token";
  private static final String EXCHANGE_REFRESH_TOKEN = "exchange_refresh_token";

  private final String mClientId;
  private final String mRedirectUri;
  private final String mParameter;
  private final GrantType mRequestType;
  /**
   * Not sent to the server; it is only stored on the credential that execute returns.
   */
  private final long mExpiration;
  private final String mCodeVerifier;
  private final String mCodeChallenge;
  private final String mCodeChallengeMethod;

  public OAuthTokenRequest(
      RemoteResource resource,
      String clientId,
      String redirectUri,
      String parameterValue,
      GrantType requestType,
      long expiration,
      String codeVerifier,
      String codeChallenge,
      String codeChallengeMethod) {
    // The five-argument PortalRequest constructor leaves the portal and response class null, so
    // execute must be overridden, and it reports PKCE support only when a code verifier was given.
    super(resource, null, true, null, StringUtils.isNotEmpty(codeVerifier));
    mClientId = clientId;
    mRedirectUri = resolveRedirectUri(redirectUri);
    mParameter = parameterValue;
    mRequestType = requestType;
    mExpiration = expiration;
    mCodeVerifier = codeVerifier;
    mCodeChallenge = codeChallenge;
    mCodeChallengeMethod = codeChallengeMethod;
  }

  /**
   * Returns the refresh token that this request should use to obtain the new OAuth token.
   * The refresh token of the resource's current OAuth credential is used if it is not empty.
   *
   * @return The refresh token to use to obtain the new OAuth token.
   */
  private String resolveRefreshToken() {
    String refreshToken = mParameter;
    Credential credential = mRemoteResource.getCredential();

    if (credential instanceof OAuthTokenCredential) {
      OAuthTokenCredential oauthCredential = (OAuthTokenCredential) credential;
      String currentOAuthRefreshToken = oauthCredential.getRefreshToken();

      // Even when the credential's token wins here, mParameter must still be non-empty, because
      // buildRequest rejects an empty one before this runs.
      if ((StringUtils.isNotEmpty(currentOAuthRefreshToken))) {
        refreshToken = currentOAuthRefreshToken;
      }
    }

    return refreshToken;
  }

    /**
     * Static and usable without an instance. For example, expiration 0 adds nothing while 120 adds
     * &expiration=120; a locale or code challenge is appended only when non-empty, and the
     * challenge always brings its method along.
     */
    public static String buildAuthorizeUrl(
            String portalHost,
            String clientId,
            String redirectUri,
            long expiration,
            String newUserLanguage,
            String codeChallenge,
            String codeChallengeMethod) {

        String expirationStr = "";
        if (expiration != 0) {
            expirationStr = "&expiration=" + String.valueOf(expiration);
        }

        String newUserLanguageStr = "";
        if (StringUtils.isNotEmpty(newUserLanguage)) {
            newUserLanguageStr = "&locale=" + newUserLanguage;
        }
        
        String codeChallengeStr = "";
        if(StringUtils.isNotEmpty(codeChallenge)){
            codeChallengeStr = "&code_challenge=" + codeChallenge + "&code_challenge_method=" + codeChallengeMethod;
        }

        String encodedRedirectUri = OAuthTokenRequest.resolveRedirectUri(redirectUri);
        // A redirect URI that already contains a percent sign is taken as encoded and left alone;
        // otherwise it is UTF-8 URL-encoded, so the default URN's colons become %3A.
        if (!encodedRedirectUri.contains("%")) {
            try {
                encodedRedirectUri = URLEncoder.encode(encodedRedirectUri, "UTF-8");
            } catch (UnsupportedEncodingException ignored) { }
        }

        return String.format(
                AUTHORIZATION_ENDPOINT,
                UrlUtils.formatBaseUrl(StringUtils.normalize(portalHost)),
                clientId,
                encodedRedirectUri,
                expirationStr,
                newUserLanguageStr,
                codeChallengeStr);
    }

  private static String resolveRedirectUri(String redirectUri) {
    return StringUtils.isNotEmpty(redirectUri) ? redirectUri : DEFAULT_REDIRECT_URI;
  }

  @Override
  protected String getUrl() {
    return String.format(OAUTH_TOKEN_ENDPOINT, mUrl);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    // Validation happens before any parameter is built; an empty refresh token for either refresh
    // type gives the message Refresh token cannot be null or empty.
    if (StringUtils.isEmpty(mParameter)) {
      String param = "";
      switch (mRequestType) {
        case AUTH_CODE:
          param = "Authorization code";
          break;
        case REFRESH_TOKEN:
        case EXCHANGE_REFRESH_TOKEN:
          param = "Refresh token";
      }
      throw new IllegalArgumentException(param + " cannot be null or empty.");
    }

    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("client_id", mClientId));
    params.add(new BasicNameValuePair("redirect_uri", mRedirectUri));

    BasicNameValuePair additionalParam;
    switch (mRequestType) {
      case AUTH_CODE:
        params.add(new BasicNameValuePair(GRANT_TYPE, "authorization_code"));
        additionalParam = new BasicNameValuePair("code", mParameter);
        break;
      case REFRESH_TOKEN:
        params.add(new BasicNameValuePair(GRANT_TYPE, REFRESH_TOKEN));
        additionalParam =
            new BasicNameValuePair(REFRESH_TOKEN, resolveRefreshToken());
        break;
      case EXCHANGE_REFRESH_TOKEN:
        params.add(new BasicNameValuePair(GRANT_TYPE, EXCHANGE_REFRESH_TOKEN));
        additionalParam =
            new BasicNameValuePair(REFRESH_TOKEN, resolveRefreshToken());
        break;
      // Not reached with the three current constants.
      default:
        throw new UnsupportedOperationException("Not implemented");
    }

    params.add(additionalParam);
    
    // Sent only when a verifier exists, matching the code challenge added to the authorize URL.
    if(StringUtils.isNotEmpty(mCodeVerifier)){
    	params.add(new BasicNameValuePair("code_verifier", mCodeVerifier));
    }

    return createRequestBuilder(params, true);
  }

  @Override
  public OAuthTokenCredential execute() throws IOException {
    OAuthTokenCredential token = JsonUtils.fromJson(getResponseText(), OAuthTokenCredential.class);
    token.setRefreshTokenExpirationInterval(mExpiration);
    token.setPKCEParameters(mCodeVerifier, mCodeChallenge, mCodeChallengeMethod);
    return token;
  }
}
