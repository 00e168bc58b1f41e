package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.hc.core5.http.NameValuePair;

/**
 * This request wraps the request object from a native library, as well as
 * maintains attributes of the request, such as http method, parameters,
 * special headers, etc. It requests a byte range of the resource and retries
 * on socket errors.
 *
 */
public final class RangeRequest extends AbstractRequest<ByteRangeResponse> {
	/**
	 * Example: a startByte of 0 requests "bytes=0-10485759", which is 10 MiB with an inclusive
	 * end.
	 */
	private static final int DEFAULT_REQUEST_SIZE = 10485760; // 10MB
	private static final short MAX_RETRIES = 3;
	private final Map<String, String> mParams;
	private final boolean mForcePost;
	private String mRangeHeaderValue;

	/**
	 * Instantiate a {@link RangeRequest}.
	 *
	 * @param coreRequest    the native request
	 * @param resource       the related resource
	 * @param url            the url
	 * @param advancedParams advanced request parameters
	 * @param alwaysPost     whether or not this is always a POST
	 * @param startByte      first byte of the range requested by this request
	 */
	public RangeRequest(final CoreRequest coreRequest, final RemoteResource resource, final String url,
			final Map<String, String> advancedParams, final boolean alwaysPost, long startByte) {
		super(coreRequest, resource, url);
		mParams = advancedParams;
		mForcePost = alwaysPost;
		// The Range end is inclusive, which is why 1 is subtracted.
		mRangeHeaderValue = String.format("bytes=%s-%s", startByte, startByte + DEFAULT_REQUEST_SIZE - 1);
	}

	@Override
	protected String getUrl() {
		return mUrl;
	}

	@Override
	protected HttpRequestBuilder buildRequest() throws IOException {
		final List<NameValuePair> advancedParams = toNameValuePairs(mParams);
		boolean manageParameters = mManageParameters;
		// The token is stripped only for other origins, the same rule StreamRequest follows.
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
						it.remove();
					}
				}
			}
		}

        HttpRequestBuilder messageBuilder = createRequestBuilder(advancedParams, mForcePost);
        messageBuilder.addHeader("Range", mRangeHeaderValue);
        return messageBuilder;
	}

	@Override
	public ByteRangeResponse execute() throws IOException {
		RawResponse httpResponse = null;
		// A socket error or timeout is retried up to three attempts in total; any other
		// IOException propagates at once.
		for (short retryCount = 0; retryCount < MAX_RETRIES; retryCount++) {
			try {
				httpResponse = fetchRawResponse();
		    break;
			} catch (SocketTimeoutException | SocketException e) {
			  // On the last attempt the original socket exception is rethrown instead of returning
			  // null.
			  if (retryCount >= MAX_RETRIES - 1) {
          throw e;
        }      
			}
		}

		return httpResponse != null ? new ByteRangeResponse(httpResponse) : null;
	}
}
