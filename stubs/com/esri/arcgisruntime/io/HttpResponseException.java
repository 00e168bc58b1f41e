// Stand-in for the map SDK (not served; README "Stand-ins"): an HTTP error answer: status code, message and the body, if any.
package com.esri.arcgisruntime.io;

import java.io.IOException;

public class HttpResponseException extends IOException {
  private final int mStatusCode;
  private final byte[] mData;

  public HttpResponseException(int statusCode, String message) {
    this(statusCode, message, null);
  }

  public HttpResponseException(int statusCode, String message, byte[] data) {
    super(message);
    mStatusCode = statusCode;
    mData = data;
  }

  public int getStatusCode() {
    return mStatusCode;
  }

  public byte[] getData() {
    return mData;
  }
}
