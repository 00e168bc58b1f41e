package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;

/**
 * This request wraps the request object from a native library, as well as maintains attributes of the request, such as
 * http method, parameters, special headers, etc. This class is responsible for opening an InputStream to download a
 * request.
 */
public final class StreamRequest extends AbstractRequest<InputStream> {

  private final Map<String, String> mParams;
  private final boolean mForcePost;
  private final ResponseCallback mResponseListener;

  /**
   * Instantiate a {@link StreamRequest}.
   *
   * @param coreRequest           the native request
   * @param resource              the related resource
   * @param url                   request url
   * @param advancedParams        advanced parameters
   * @param alwaysPost            whether to send as a POST
   * @param responseCallback      a response listener
   *
   */
  public StreamRequest(final CoreRequest coreRequest, final RemoteResource resource, final String url,
      final Map<String, String> advancedParams, final boolean alwaysPost,
      final ResponseCallback responseCallback) {
    super(coreRequest, resource, url);
    mParams = advancedParams;
    mForcePost = alwaysPost;
    mResponseListener = responseCallback;
  }

  @Override
  protected String getUrl() {
    return mUrl;
  }

  @Override
  protected HttpRequestBuilder buildRequest()
      throws IOException {
    final List<NameValuePair> advancedParams = toNameValuePairs(mParams);
    boolean manageParameters = mManageParameters;
    // Same-origin requests keep their parameters untouched, because the token belongs to that
    // origin.
    if (manageParameters && UrlUtils.isSameOrigin(mUrl, mRemoteResource.getUri())) {
      manageParameters = false;
    }

    if (manageParameters) {
      // Delete token for download requests
      for (final Iterator<NameValuePair> it = advancedParams.iterator(); it.hasNext();) {
        final NameValuePair param = it.next();
        if (param.getName().equals("token")) {
          final String tokenString = param.getValue();
          if (tokenString != null && tokenString.equals(fetchToken())) {
            // Removal goes through the iterator, so the list can be changed during the loop
            // without a ConcurrentModificationException.
            it.remove();
          }
        }
      }
    }

    return createRequestBuilder(advancedParams, mForcePost);
  }

  @Override
  public InputStream execute() throws IOException {
    // The stream is returned open and the caller must close it; the listener receives the response
    // callbacks.
    return openStream(mResponseListener);
  }

}
