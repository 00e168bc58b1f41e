package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;

/**
 * This request wraps the request object from a native library, as well as
 * maintains attributes of the request, such as http method, parameters,
 * special headers, etc.
 */
public final class ResponseRequest extends AbstractRequest<RawResponse> {

  private final Map<String, String> mParams;

  /**
   * Instantiate a {@link ResponseRequest}.
   *
   * @param coreRequest    the native request
   * @param resource       the related resource
   * @param url            request url
   * @param advancedParams advanced parameters
   */
  public ResponseRequest(final CoreRequest coreRequest, final RemoteResource resource, final String url,
      final Map<String, String> advancedParams) {
    super(coreRequest, resource, url);
    mParams = advancedParams;
  }

  @Override
  protected String getUrl() {
    return mUrl;
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    final List<NameValuePair> advancedParams = toNameValuePairs(mParams);
    // This request never forces POST, so whether it is sent as a GET or a POST is left to
    // createRequestBuilder.
    final boolean alwaysPost = false;
    return createRequestBuilder(advancedParams, alwaysPost);
  }

  @Override
  public RawResponse execute() throws IOException {
    // Headers and status are kept with the body, so callers can read the ETag and the status code.
    return fetchRawResponse();
  }

}
