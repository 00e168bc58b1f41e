package com.esri.arcgisruntime.internal.io.handler.request;

import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.NameValuePair;

/**
 * This wraps up the headers, content and status code of a response and exposes methods for interacting with them.
 */
public final class RawResponse {

  /**
   * The "ETag" header name.
   */
  private static final String HEADER_ETAG = "ETag";

  private final byte[] mContentData;
  private final Header[] mHeaders;
  // The http status code associated with the response to the request
  private final int mHttpStatusCode;

  /**
   * The response's ETag header value, helpful for caching.
   */
  private String mETag;

  /**
   * Construct a new Response object.
   *
   * @param headers the raw response headers
   * @param contentData the content data for the response
   * @param httpStatusCode the status code for the response
   */
  public RawResponse(final Header[] headers, final byte[] contentData,
      final int httpStatusCode) {
    mHeaders = headers;
    mContentData = contentData;
    mHttpStatusCode = httpStatusCode;
  }

  /**
   * Returns the raw content data.
   *
   * @return the content data
   */
  public byte[] getContentData() {
    return mContentData;
  }

  /**
   * The "ETag" header, if provided.
   *
   * @return the header
   */
  public String getETag() {
    // The lookup is lazy and cached; the result is never null, and it is "" when there are no
    // headers or no ETag header.
    if (mETag == null) {
      mETag = "";
      if (mHeaders == null) {
        return mETag;
      }

      for (final NameValuePair header : mHeaders) {
        // Header names are case-insensitive in HTTP, and only the first ETag header found is used.
        if (header.getName().equalsIgnoreCase(HEADER_ETAG)) {
          mETag = header.getValue();
          break;
        }
      }
    }

    return mETag;
  }

  /**
   * Returns the raw response headers.
   *
   * @return the response headers
   */
  public Header[] getHeaders() {
    return mHeaders;
  }

  /**
   * Returns the response status code.
   *
   * @return the status code
   */
  public int getStatusCode() {
    return mHttpStatusCode;
  }

}
