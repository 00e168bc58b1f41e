package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreRequestAttachment;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;

/**
 * This class sends a request that carries a native attachment and returns the response bytes.
 */
public final class AttachmentRequest extends AbstractRequest<byte[]> {

  private final Map<String, String> mParams;
  private final CoreRequestAttachment mCoreRequestAttachment;

  /**
   * Instantiate a {@link AttachmentRequest}.
   *
   * @param coreRequest           the native request
   * @param resource              the related resource
   * @param url                   request url
   * @param advancedParams        advanced parameters
   * @param coreRequestAttachment the native attachment request
   */
  public AttachmentRequest(final CoreRequest coreRequest, final RemoteResource resource, final String url,
      final Map<String, String> advancedParams, final CoreRequestAttachment coreRequestAttachment) {
    super(coreRequest, resource, url);
    // The attachment is required, while the advanced parameters are stored as given and may be
    // null or empty.
    Preconditions.checkNotNull(coreRequestAttachment, "coreRequestAttachment");
    mCoreRequestAttachment = coreRequestAttachment;
    mParams = advancedParams;
  }

  @Override
  protected String getUrl() {
    return mUrl;
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    // Parameters are converted on every build, so each attempt starts from the stored map.
    final List<NameValuePair> advancedParams = toNameValuePairs(mParams);
    return createAttachmentRequestBuilder(advancedParams, mCoreRequestAttachment);
  }

  @Override
  public byte[] execute() throws IOException {
    // The response body comes back as raw bytes, with no parsing into a structured result.
    return fetchBytes();
  }
}
