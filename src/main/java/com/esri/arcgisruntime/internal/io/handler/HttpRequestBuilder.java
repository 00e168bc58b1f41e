/*
 * Builds one Apache HttpClient classic request (GET, POST, or POST with a given entity) and an
 * optional per-request RequestConfig, which HttpClientManager.execute runs with a per-host
 * context. The factory methods encode the url when needed and create the request. The instance
 * methods then change that request, so they only work on a builder made by a factory method. Form
 * parameters become a URL-encoded byte entity, and the same charset is used for the encoding and
 * the bytes.
 */
package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import org.apache.hc.client5.http.classic.methods.HttpGet;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.classic.methods.HttpUriRequestBase;
import org.apache.hc.client5.http.config.RequestConfig;
import com.esri.arcgisruntime.internal.io.handler.request.UrlUtils;
import com.esri.arcgisruntime.io.RequestConfiguration;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.NameValuePair;

public final class HttpRequestBuilder {

	private RequestConfig mRequestConfig;
	private HttpUriRequestBase mRequest;
	private Iterable<NameValuePair> mParams;
	private String mUrl;

	/*
	 * GET request. The url is encoded when needed.
	 */
	public static HttpRequestBuilder forGet(String url) {

		// The encoded form is kept in mUrl as well as used for the request, so toString shows the
		// url actually sent.
		if (UrlUtils.needsEncoding(url)) {
			url = UrlUtils.encodeUrl(url);
		}

		HttpRequestBuilder builder = new HttpRequestBuilder();
		builder.mUrl = url;
		builder.mRequest = new HttpGet(
				UrlUtils.toRequestUri(url));
		return builder;
	}

	/*
	 * POST request. The url is encoded when needed.
	 */
	public static HttpRequestBuilder forPost(String url) {

		if (UrlUtils.needsEncoding(url)) {
			url = UrlUtils.encodeUrl(url);
		}

		HttpRequestBuilder builder = new HttpRequestBuilder();
		builder.mUrl = url;
		builder.mRequest = new HttpPost(
				UrlUtils.toRequestUri(url));
		return builder;

	}

	/*
	 * POST request of an entity. The url is encoded when needed.
	 */
	public static HttpRequestBuilder forPostEntity(String url, HttpEntity entity) {

		if (UrlUtils.needsEncoding(url)) {
			url = UrlUtils.encodeUrl(url);
		}

		HttpRequestBuilder builder = new HttpRequestBuilder();
		builder.mUrl = url;
		HttpPost postRequest =
				new HttpPost(
						UrlUtils.toRequestUri(url));
		postRequest.setEntity(entity);
		builder.mRequest = postRequest;

		return builder;
	}

	public HttpRequestBuilder setConfiguration(RequestConfiguration config) {

		// Every explicit configuration starts from the default config, and only the connect
		// timeout is overridden, read as milliseconds. With a null config, the plain default is
		// used and no headers are added.
		RequestConfig defaultRequestConfig = RequestConfigFactory.createDefault();

		if (config == null) {
			mRequestConfig = defaultRequestConfig;
		} else {

			mRequestConfig = RequestConfig
					.copy(defaultRequestConfig)
					.setConnectTimeout(
							config.getConnectionTimeout(),
							TimeUnit.MILLISECONDS)
					.build();

			if (config.getHeaders() != null) {
				for (Map.Entry<String, String> entry : config.getHeaders().entrySet()) {
					//do not send the Referer header
					if (entry.getKey().equalsIgnoreCase("Referer")) {
						continue;
					}
					// This match is case-sensitive, unlike the Referer check. setHeader replaces
					// any existing User-Agent rather than adding a second one. A value of "X"
					// becomes the runtime user agent, a space, then "X".
					if (entry.getKey().equals("User-Agent")) {
						mRequest.setHeader("User-Agent",
								ArcGISRuntimeEnvironment.getUserAgent() + (entry.getValue() != null
										? " " + entry.getValue() : ""));
					} else {
						mRequest.addHeader(entry.getKey(), entry.getValue());
					}
				}
			}
		}
		return this;
	}

	public HttpRequestBuilder setParams(Iterable<NameValuePair> params) {
		return setFormParams(params, null);
	}

	public HttpRequestBuilder setFormParams(Iterable<NameValuePair> params, Charset charset) {
		// If no charset is given, ISO_8859_1 is used. That one charset drives the
		// percent-encoding, the content-type charset parameter and the byte conversion, so all
		// three agree.
		Charset formCharset = charset == null ? Charset.forName("ISO_8859_1") : charset;
		// Only POST requests take a body. Calling this on a GET builder throws
		// IllegalStateException, and mParams is stored only for POST.
		if (mRequest instanceof HttpPost) {
			mParams = params;
			HttpPost postMethod = (HttpPost) mRequest;
			// URLEncodedUtils.format takes a List, so the Iterable is copied first.
			List<NameValuePair> values = new ArrayList<>();
			for (NameValuePair value : params) {
				values.add(value);
			}

			// encode the parameters with the chosen charset
			String entityString = encodeForm(values, formCharset.name());
			ContentType type = ContentType
					.create("application/x-www-form-urlencoded", formCharset);
			byte[] entityContentAsBytes;
			try {
				entityContentAsBytes = entityString.getBytes(formCharset.name());
			} catch (UnsupportedEncodingException ex) {
				// If the charset name is rejected, the platform default encoding is used instead.
				entityContentAsBytes = entityString.getBytes();
			}

			HttpEntity entity = createByteEntity(entityContentAsBytes, type);
			postMethod.setEntity(entity);
		} else {
			throw new IllegalStateException("GET method does not support enclosing entities.");
		}
		return this;
	}

	public HttpRequestBuilder addHeader(String name, String value) {

		mRequest.addHeader(name, value);
		return this;

	}

	public void abort() {
		mRequest.abort();
	}

	/**
	 * HttpClientManager.execute reads these. A null config means setConfiguration was never
	 * called, and the client's default request config then applies.
	 */
	protected HttpUriRequestBase getRequest() {
		return mRequest;
	}

	protected RequestConfig getRequestConfig() {
		return mRequestConfig;
	}

	@Override
	public String toString() {
		return mUrl;
	}

	private static String encodeForm(List<NameValuePair> parameters, String charsetName) {
		return org.apache.hc.core5.net.URLEncodedUtils
				.format(parameters, Charset.forName(charsetName));
	}

	private static HttpEntity createByteEntity(byte[] bytes, ContentType contentType) {
		return new org.apache.hc.core5.http.io.entity.ByteArrayEntity(bytes, contentType);
	}
}
