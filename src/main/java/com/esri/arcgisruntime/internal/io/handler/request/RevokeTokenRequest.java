/*
 * Sends a POST to a portal's OAuth revokeToken endpoint to revoke a refresh token. getUrl derives
 * the endpoint from the portal URL, buildRequest assembles the form parameters, and execute
 * returns true once evaluateResponse has run. getUrl wraps mUrl with nullToEmpty, since the
 * constructor passes null as the url.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

/**
 * Requests that the OAuth 2.0 token revocation is performed.
 */
public class RevokeTokenRequest extends AbstractRequest<Boolean> {

    private static final String OAUTH_REVOKE_TOKEN_ENDPOINT = "%s/sharing/rest/oauth2/revokeToken?f=json";

    private final String mClientId;
    private final String mToken;
    private final TokenType mTokenType;
    private final String mCodeVerifier;

    public RevokeTokenRequest(
            final RemoteResource resource,
            final String clientId,
            final String token,
            final TokenType tokenType,
            final String codeVerifier) {
        super(null, resource, null);

        mClientId = clientId;
        mToken = token;
        mTokenType = tokenType;
        mCodeVerifier = codeVerifier;
    }

    @Override
    protected String getUrl() {
        return String.format(OAUTH_REVOKE_TOKEN_ENDPOINT, UrlUtils.getPortalUrl(StringUtils.nullToEmpty(mUrl)));
    }

    @Override
    protected HttpRequestBuilder buildRequest() throws IOException {
        // Build the revokeToken call with the correct parameters
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("client_id", mClientId));
        params.add(new BasicNameValuePair("auth_token", mToken));

        // A null mTokenType throws NullPointerException here; ACCESS_TOKEN falls to default and
        // throws UnsupportedOperationException, so only REFRESH_TOKEN produces a request.
        switch (mTokenType) {
            case REFRESH_TOKEN:
                params.add(new BasicNameValuePair("token_type_hint", "refresh_token"));

                // A null or empty verifier leaves code_verifier out of the parameters entirely.
                if (StringUtils.isNotEmpty(mCodeVerifier)) {
                    params.add(new BasicNameValuePair("code_verifier", mCodeVerifier));
                }

                // The true argument is the always-post flag, so this request is always sent as a
                // POST.
                return createRequestBuilder(params, true);
            default:
                // NOTE: we do not use the ACCESS_TOKEN revoke token flow
                throw new UnsupportedOperationException("Not implemented");
        }
    }

    @Override
    public Boolean execute() throws IOException {
        // Force evaluation of the HTTP response
        evaluateResponse();

        // This method never returns false, so any result other than true can reach the caller only
        // as an exception.
        return true;
    }

    /**
     * The type of OAuth token that is being revoked.
     */
    public enum TokenType {
        ACCESS_TOKEN,
        REFRESH_TOKEN
    }
}
