// Stand-in for the map SDK (not served; README "Stand-ins"): a request the core raises for a resource (its parameters, and
// a POST body, attachment, conditional ETag or stream wish when it has one); the answer goes back to the core object that raised it.
package com.esri.arcgisruntime.internal.jni;

import java.util.Collections;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Carries a request's URL, parameters and body settings and, after setResponse or notModified, its
 * outcome; both store the result and then hand the request to the consumer given at construction.
 * A request counts as conditional only when a non-empty ETag was set, and requests from fromHandle
 * have no URL and ignore answers.
 */
public class CoreRequest {
  private final String mUrl;
  private final Consumer<CoreRequest> mOnResponse;
  private byte[] mData;
  private Throwable mError;
  private Map<String, String> mParameters = Collections.emptyMap();
  private boolean mPost;
  private boolean mStreamed;
  private byte[] mBody;
  private String mContentType;
  private CoreRequestAttachment mAttachment;
  private String mETag = "";
  private String mResponseETag;
  private int mStatusCode;
  private boolean mNotModified;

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
    mResponseETag = eTag;
    mStatusCode = statusCode;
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

  public void notModified() {
    mNotModified = true;
    mOnResponse.accept(this);
  }

  public boolean isNotModified() {
    return mNotModified;
  }

  public String getResponseETag() {
    return mResponseETag;
  }

  public int getStatusCode() {
    return mStatusCode;
  }

  public Map<String, String> getParameters() {
    return mParameters;
  }

  public void setParameters(Map<String, String> parameters, boolean post) {
    mParameters = parameters;
    mPost = post;
  }

  public boolean isPost() {
    return mPost;
  }

  public boolean isStreamed() {
    return mStreamed;
  }

  public void setStreamed(boolean streamed) {
    mStreamed = streamed;
  }

  public byte[] getBody() {
    return mBody;
  }

  public String getContentType() {
    return mContentType;
  }

  public void setBody(byte[] body, String contentType) {
    mBody = body;
    mContentType = contentType;
  }

  public CoreRequestAttachment getAttachment() {
    return mAttachment;
  }

  public void setAttachment(CoreRequestAttachment attachment) {
    mAttachment = attachment;
  }

  public boolean isConditionalRequest() {
    return !mETag.isEmpty();
  }

  public String getETag() {
    return mETag;
  }

  public void setETag(String eTag) {
    mETag = eTag;
  }
}
