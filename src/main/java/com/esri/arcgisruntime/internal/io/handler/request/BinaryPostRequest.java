package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;

import org.apache.hc.core5.http.ContentType;

/**
 * Provides a simple means to make HTTP requests with significantly relaxed mime type validation. This can be used to
 * make POST requests with arbitrary mime types and receive responses with any mime type.
 */
public class BinaryPostRequest extends AbstractRequest<byte[]> {

  private static final String HEADER_CONTENT_TYPE = "Content-Type";

  private final byte[] mRequestBody;
  private final String mContentTypeHeader;

  /**
   * Constructor for BinaryPostRequest. Takes a CoreRequest, a RemoteResource, a URL String, the request body
   * as a byte array, and a Content-Type header value.
   *
   * @param coreRequest the core request
   * @param resource the resource used
   * @param url the url for the request
   * @param requestBody the actual content to be POST'd
   * @param contentTypeHeader the mime type of the requestBody
   */
  public BinaryPostRequest(
      final CoreRequest coreRequest,
      final RemoteResource resource,
      final String url,
      final byte[] requestBody,
      final String contentTypeHeader) {
    super(coreRequest, resource, url);

    mRequestBody = requestBody;
    mContentTypeHeader = contentTypeHeader;
  }

  @Override
  protected String getUrl() {
    return mUrl;
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    String token = null;
    // A token is fetched only when a credential exists; otherwise the request goes out
    // anonymously.
    if (mRemoteResource.getCredential() != null) {
      token = fetchToken();
    }

    String url = getUrl();

    HttpRequestBuilder messageBuilder = HttpRequestBuilder.forPostEntity(UrlUtils.toRequestUri(url),
        new org.apache.hc.core5.http.io.entity.ByteArrayEntity(mRequestBody, ContentType.APPLICATION_OCTET_STREAM));
    // The explicit Content-Type header carries the caller's mime type for the posted body.
    messageBuilder.addHeader(HEADER_CONTENT_TYPE, mContentTypeHeader);

    if (token != null && useAuthorizationHeader()) {
      messageBuilder.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
    }

    if (UrlUtils.requiresReferer(url)) {
      // Some URLs require a referer, which is derived from the credential and the request
      // configuration.
      messageBuilder.addHeader("referer", UrlUtils.getReferer(mRemoteResource.getCredential(), getRequestConfiguration()));
    }

    return messageBuilder.setConfiguration(getRequestConfiguration());
  }

  @Override
  public byte[] execute() throws IOException {
    return fetchBytes();
  }
}
