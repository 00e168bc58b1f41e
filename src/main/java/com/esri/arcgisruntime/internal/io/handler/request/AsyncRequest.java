package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.ExceptionUnwrapper;
import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.requestable.RequestErrorUtils;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;

/**
 * This request wraps the request object from a native library, as well as
 * maintains attributes of the request, such as http method, parameters,
 * special headers, etc.
 *
 */
public final class AsyncRequest extends AbstractRequest<RawResponse> {

  private final Map<String, String> mParams;
  private final boolean mForcePost;

  public AsyncRequest(final CoreRequest coreRequest, final RemoteResource resource, final String url,
      final Map<String, String> advancedParams, final boolean alwaysPost) {
    super(coreRequest, resource, url);
    mParams = advancedParams;
    mForcePost = alwaysPost;
  }

  /**
   * Handles pulling data out of the ListenableFuture and placing it in the request object here
   *
   * @param responseEntryFuture the future
   * @param request the request object from a Core.
   */
  public static void handleFuture(final ListenableFuture<RawResponse> responseEntryFuture,
      final CoreRequest request) {
    // The listener runs once the future is done, and exactly one outcome is then reported to the
    // native request.
    responseEntryFuture.addDoneListener(new Runnable() {

      @Override
      public void run() {
        try {
          final RawResponse response = responseEntryFuture.get();
          final String etag = response.getETag();
          // A non-empty ETag matching the one the conditional request sent means the cached copy
          // is still valid, so no body is set.
          if (!etag.equalsIgnoreCase("") && request.isConditionalRequest() && etag.equalsIgnoreCase(request.getETag())) {
            request.notModified();
            return;
          }

          // Any fetched response is reported as status 200, whatever status code the RawResponse
          // itself carries.
          request.setResponse(response.getContentData(), etag,
              200, null);
        } catch (final Exception e) {
          // The cause is unwrapped first so the HTTP error code comes from the real exception, not
          // its wrapper.
          final Throwable t = ExceptionUnwrapper.unwrap(e);
          final int httpErrorCode = RequestErrorUtils.getHttpErrorCode(t);
          // On failure the body is null and the ETag is empty, and the error is passed along with
          // its code.
          request.setResponse(null, "", httpErrorCode,t);
        }
      }
    });
  }

  @Override
  protected String getUrl() {
    return mUrl;
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    final List<NameValuePair> advancedParams = toNameValuePairs(mParams);
    return createRequestBuilder(advancedParams, mForcePost);
  }

  @Override
  public RawResponse execute() throws IOException {
    return fetchRawResponse();
  }

}
