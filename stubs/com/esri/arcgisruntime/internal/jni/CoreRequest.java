// Stand-in for the map SDK (not served; README "Stand-ins"): a request the core raises for a resource; the answer goes back to the
// core object that raised it.
package com.esri.arcgisruntime.internal.jni;

import java.util.function.Consumer;

public class CoreRequest {
  private final String mUrl;
  private final Consumer<CoreRequest> mOnResponse;
  private byte[] mData;
  private Throwable mError;

  protected CoreRequest() {
    this(null, request -> { });
  }

  public CoreRequest(String url, Consumer<CoreRequest> onResponse) {
    mUrl = url;
    mOnResponse = onResponse;
  }

  public String getUrl() {
    return mUrl;
  }

  public void setResponse(byte[] data, String eTag, int statusCode, Throwable error) {
    mData = data;
    mError = error;
    mOnResponse.accept(this);
  }

  public byte[] getData() {
    return mData;
  }

  public Throwable getError() {
    return mError;
  }

  public static CoreRequest fromHandle(long handle) {
    return handle == 0 ? null : new CoreRequest();
  }

  public void release() {
  }

  /** Core requests that can be cancelled take the core's cancel callback. */
  public void setCancelRequestCallbackListener(CoreCancelRequestCallbackListener listener) {
  }

  public void removeCancelRequestCallbackListener() {
  }

  protected void onCancelRequest() {
  }
}
