// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the HTTP requests: the resource, URL, server context
// and host it is for, the token its credential gives (sent as a parameter, or a header over https), GET or POST by need, and
// the response read as bytes, text, stream or raw response through HttpResponseHelper.
package com.esri.arcgisruntime.internal.io.handler.request;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.net.URLEncodedUtils;

import com.esri.arcgisruntime.internal.io.FederatedCredential;
import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.security.AuthToken;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.OAuthTokenCredential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.esri.arcgisruntime.security.UserCredential;

public abstract class AbstractRequest<T> {
  /** Longer GET URLs are sent as POST. */
  private static final int MAX_GET_URL_LENGTH = 2048;

  protected final CoreRequest mCoreRequest;
  protected final RemoteResource mRemoteResource;
  protected final String mUrl;
  protected final String mServerContext;
  protected final String mHost;
  protected boolean mManageParameters = true;
  private String mReferer;
  private final HttpResponseHelper mResponseHelper = new HttpResponseHelper();

  protected AbstractRequest(CoreRequest coreRequest, RemoteResource resource, String url) {
    mCoreRequest = coreRequest;
    mRemoteResource = resource;
    mUrl = url != null ? url : resource != null ? resource.getUri() : null;
    URL parsed = null;
    try {
      parsed = mUrl != null ? new URL(mUrl.contains("://") ? mUrl : "http://" + mUrl) : null;
    } catch (IOException e) {
      // not a URL: no server context
    }
    mServerContext = parsed != null ? UrlUtils.getServerContext(parsed) : null;
    mHost = parsed != null ? parsed.getProtocol() + "://" + parsed.getAuthority() : null;
  }

  protected abstract String getUrl();

  protected abstract HttpRequestBuilder buildRequest() throws IOException;

  public abstract T execute() throws IOException;

  protected RequestConfiguration getRequestConfiguration() {
    return mRemoteResource != null ? mRemoteResource.getRequestConfiguration() : null;
  }

  protected HttpResponseHelper getResponseHelper() {
    return mResponseHelper;
  }

  protected List<NameValuePair> getBaseParameters() {
    List<NameValuePair> params = new ArrayList<>();
    params.add(new BasicNameValuePair("f", "json"));
    return params;
  }

  protected static List<NameValuePair> toNameValuePairs(Map<String, String> params) {
    List<NameValuePair> pairs = new ArrayList<>();
    if (params != null) {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        pairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
      }
    }
    return pairs;
  }

  /**
   * The token of the resource's credential: an OAuth access token, the unexpired token a credential holds, or one
   * generated for a user or federated credential; null without a credential.
   */
  protected String fetchToken() throws IOException {
    Credential credential = mRemoteResource != null ? mRemoteResource.getCredential() : null;
    if (credential instanceof OAuthTokenCredential) {
      ((OAuthTokenCredential) credential).checkTokensAndRefresh();
      return ((OAuthTokenCredential) credential).getAccessToken();
    }
    if (credential instanceof TokenCredential) {
      AuthToken token = ((TokenCredential) credential).getToken();
      if (token != null && !token.isExpired()) {
        return token.getAccessToken();
      }
    }
    if (credential instanceof UserCredential || credential instanceof FederatedCredential) {
      String serverContextUrl = mServerContext != null ? mHost.substring(0, mHost.indexOf("://") + 3) + mServerContext : mUrl;
      AuthToken token = new TokenRequest(mRemoteResource, serverContextUrl, null,
          credential instanceof FederatedCredential ? (FederatedCredential) credential : null, true).execute();
      return token != null ? token.getAccessToken() : null;
    }
    return null;
  }

  /** Tokens travel in a header only over https. */
  protected boolean useAuthorizationHeader() {
    String url = getUrl();
    return url != null && url.regionMatches(true, 0, "https:", 0, 6);
  }

  /** A referer to send instead of the one the credential and configuration give. */
  protected void setReferer(String referer) {
    mReferer = referer;
  }

  /** The core marks requests that read the signed-in user; the stand-in sends them like any other. */
  protected void setGetUserInfoRequest(boolean getUserInfoRequest) {
  }

  protected boolean isPkceSupported() {
    return false;
  }

  /** Whether a failed request may be sent again: a self-signed certificate the user has since trusted. */
  protected boolean canRetry(IOException e) {
    com.esri.arcgisruntime.security.SelfSignedResponse response =
        com.esri.arcgisruntime.internal.io.handler.SelfSignedTrustManager.getPendingResponse(e);
    return response != null && response.isTrusted();
  }

  /** GET of the URL with the parameters (and token), or POST of them as a form when forced or too long for a URL. */
  protected HttpRequestBuilder createRequestBuilder(List<NameValuePair> params, boolean forcePost) throws IOException {
    String url = getUrl();
    String token = fetchToken();
    boolean tokenInHeader = token != null && useAuthorizationHeader();
    if (token != null && !tokenInHeader) {
      params.add(new BasicNameValuePair("token", token));
    }
    String query = URLEncodedUtils.format(params, StandardCharsets.UTF_8);
    String getUrl = query.isEmpty() ? url : url + (url.contains("?") ? "&" : "?") + query;
    HttpRequestBuilder builder;
    if (forcePost || getUrl.length() > MAX_GET_URL_LENGTH) {
      builder = HttpRequestBuilder.forPost(url).setFormParams(params, StandardCharsets.UTF_8);
    } else {
      builder = HttpRequestBuilder.forGet(getUrl);
    }
    return finishRequest(builder, url, tokenInHeader ? token : null);
  }

  /** POST of the parameters and the attachment as a multipart form. */
  protected HttpRequestBuilder createAttachmentRequestBuilder(List<NameValuePair> params,
      CoreRequestAttachment attachment) throws IOException {
    String url = getUrl();
    String token = fetchToken();
    boolean tokenInHeader = token != null && useAuthorizationHeader();
    if (token != null && !tokenInHeader) {
      params.add(new BasicNameValuePair("token", token));
    }
    MultipartFormEntity entity = new MultipartFormEntity(params);
    entity.addFilePart(attachment.getName(), attachment.getContentType(), attachment.getFileName(),
        attachment.getData());
    return finishRequest(HttpRequestBuilder.forPostEntity(url, entity), url, tokenInHeader ? token : null);
  }

  private HttpRequestBuilder finishRequest(HttpRequestBuilder builder, String url, String headerToken) {
    if (headerToken != null) {
      builder.addHeader("X-Esri-Authorization", "Bearer " + headerToken);
    }
    if (mReferer != null) {
      builder.addHeader("referer", mReferer);
    } else if (UrlUtils.requiresReferer(url)) {
      builder.addHeader("referer", UrlUtils.getReferer(
          mRemoteResource != null ? mRemoteResource.getCredential() : null, getRequestConfiguration()));
    }
    return builder.setConfiguration(getRequestConfiguration());
  }

  protected byte[] fetchBytes() throws IOException {
    return mResponseHelper.getBytes(buildRequest());
  }

  protected String getResponseText() throws IOException {
    return mResponseHelper.getString(buildRequest());
  }

  protected RawResponse fetchRawResponse() throws IOException {
    return mResponseHelper.getResponse(buildRequest());
  }

  protected InputStream openStream(ResponseCallback callback) throws IOException {
    return mResponseHelper.openStream(buildRequest(), callback);
  }

  /** Sends the request and checks the answer, whose body is not needed. */
  protected void evaluateResponse() throws IOException {
    getResponseText();
  }
}
