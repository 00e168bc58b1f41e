package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.util.StringUtils;

import java.util.Locale;

import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.NameValuePair;

public final class ByteRangeResponse {

  private static final int HTTP_CODE_SUCCESS = 200;

  private final RawResponse mHeadersAndBytesResponse;

  /**
   * The value -1 means unknown or absent for each of these fields.
   */
  private long mNextStartByte = -1;
  private int mContentLength = -1;
  private long mTotalBytes = -1;

  /**
   * Constructor for ByteRangeResponse. Takes a RawResponse as a parameter.
   *
   * @param response the response to be wrapped in a ByteRangeResponse
   */
  public ByteRangeResponse(RawResponse response) {
    mHeadersAndBytesResponse = response;
    parseRangeHeaders();
  }

  private Header findHeader(String headerName) {
    if (mHeadersAndBytesResponse.getHeaders() != null) {
      for (Header header : mHeadersAndBytesResponse.getHeaders()) {
        if (headerName.toLowerCase(Locale.ENGLISH).equals(header.getName().toLowerCase(Locale.ENGLISH))) {
          return header;
        }
      }
    }
    return null;
  }

  private boolean isBinaryContent() {
    NameValuePair contentType = findHeader("Content-Type");
    if (contentType != null && StringUtils.isNotEmpty(contentType.getValue())) {
      // Any content type that does not contain "text" counts as binary; a missing type counts as
      // non-binary.
      return !contentType.getValue().toLowerCase(Locale.ENGLISH).contains("text");
    }
    return false;
  }

  private void parseRangeHeaders() {

    NameValuePair contentRange = findHeader("Content-Range");
    if (contentRange != null && StringUtils.isNotEmpty(contentRange.getValue())) {
      // Parses "bytes 0-99/1000", which gives a total of 1000 and a next start byte of 100.
      String[] rangeTokens = contentRange.getValue().trim().split(" ");
      if (rangeTokens != null && rangeTokens.length == 2) {
        String[] bytesTotalTokens = rangeTokens[1].trim().split("/");
        if (bytesTotalTokens != null && bytesTotalTokens.length == 2) {
          try {
            mTotalBytes = Long.parseLong(bytesTotalTokens[1]);
          } catch (NumberFormatException e) {
            // Ignore a malformed value
          }
          String[] startendTokens = bytesTotalTokens[0].split("-");
          if (startendTokens != null && startendTokens.length == 2) {
            try {
              mNextStartByte = Long.parseLong(startendTokens[1]) + 1;
              // Reaching the total marks the end, so mNextStartByte becomes -1; an unparsed total
              // of -1 also ends it.
              if (mNextStartByte >= mTotalBytes) {
                mNextStartByte = -1;
              }
            } catch (NumberFormatException e) {
              // Ignore a malformed value
            }
          }
        }
      }
    }

    NameValuePair contentLength = findHeader("Content-Length");
    if (contentLength != null) {
      try {
        mContentLength = Integer.parseInt(contentLength.getValue());
      } catch (NumberFormatException e) {
        // Ignore a malformed value
      }
    }

    // A 200 response without Content-Range means the whole body was sent, so its length becomes
    // the total.
    if (mHeadersAndBytesResponse.getStatusCode() == HTTP_CODE_SUCCESS && isBinaryContent() && mTotalBytes < 0) {
      mTotalBytes = mContentLength;
    }
  }

  /**
   * Gets the byte data held in the ByteRangeResponse.
   *
   * @return returns a byte[] containing the response data
   */
  public byte[] getData() {
    return mHeadersAndBytesResponse.getContentData();
  }

  /**
   * Gets the content length. Gets the value held in the Content-Length key-value pair in the headers of the response.
   *
   * @return returns the content length as an int
   */
  public int getContentLength() {
    return mContentLength;
  }

  /**
   * Gets the next start byte. Gets the value held in the Content-Range key-value pair in the headers of the response.
   *
   * @return returns the next start byte as a long
   */
  public long getNextStartByte() {
    return mNextStartByte;
  }

  /**
   * Gets the total bytes. Gets the value held in the Content-Range key-value pair in the headers of the response.
   *
   * @return returns the total bytes as a long
   */
  public long getTotalBytes() {
    return mTotalBytes;
  }

  /**
   * Checks if the ByteRangeResponse has more bytes to write. Returns true if there are more bytes to write, false if
   * there aren't.
   *
   * @return returns true if request has more bytes to write, false if not
   */
  public boolean hasMoreBytes() {
    // More data is expected only when the server honoured the range (206) or gave a usable full
    // response (200).
    return mNextStartByte > 0 && isSuccessfulRange();
  }

  public boolean isSuccessfulRange() {
    return mHeadersAndBytesResponse.getStatusCode() == 206 && mContentLength >= 0 ||
        mHeadersAndBytesResponse.getStatusCode() == HTTP_CODE_SUCCESS && mTotalBytes > 0;
  }
}
