package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.HttpClientManager;
import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.HttpResponseException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import org.apache.hc.core5.http.io.entity.ByteArrayEntity;
import org.apache.hc.core5.http.io.entity.EntityUtils;
import org.apache.hc.core5.http.io.entity.StringEntity;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpEntityContainer;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.ParseException;

/**
 * A helper class for executing requests and reading the http responses.
 *
 */
public class HttpResponseHelper {

	private static final String PAGE_NOT_FOUND_MESSAGE = "Page not found.";
	
	/**
	 * Check the response for any errors.
	 * @param response - HttpResponse
	 * @throws IOException if the check fails
	 */
	private static void checkResponse(ClassicHttpResponse response) throws IOException {
		// A response without an entity is rejected before any status check, so later steps can
		// rely on getEntity() being non-null.
		EntityDetails entity = response.getEntity();

		try {
			if (entity == null) {
				throw new IOException("No message entity in HTTP response");
			}
			
			int responseCode = response.getCode();
			// Redirects are not followed here; the first non-empty Location header travels in the
			// exception, or null when none has a value.
			if (responseCode == 301 || responseCode == 302) {
				String newUrl = null;
				for (Header header : response.getHeaders("location")) {
					if (StringUtils.isNotEmpty(header.getValue())) {
						newUrl = header.getValue();
						break;
					}
				}
				
				throw new HttpResponseException(responseCode, newUrl);
			}
	
			// Error report
			if (entity.getContentLength() < 1500) {
				if (responseCode == 404) {
					throw new HttpResponseException(404, PAGE_NOT_FOUND_MESSAGE);
				} else if (responseCode == 400) {
					// The body is read and re-encoded as UTF-8 bytes so the exception can carry
					// the server's error payload. An empty body gives null data.
					byte[] data = null;
					String body = readString(response);
					if (StringUtils.isNotEmpty(body)) {
						data = body.getBytes("UTF-8");
					}
					throw new HttpResponseException(400, "Bad Request.", data);
				} else if (responseCode == 499) {
					byte[] data = null;
					String body = readString(response);
					if (StringUtils.isNotEmpty(body)) {
						data = body.getBytes("UTF-8");
					}
					throw new HttpResponseException(499, "Token Required.", data);
				} else if (responseCode == 498) {
					byte[] data = null;
					String body = readString(response);
					if (StringUtils.isNotEmpty(body)) {
						data = body.getBytes("UTF-8");
					}
					throw new HttpResponseException(498, "Invalid Token.", data);
				} else {
					String header = entity.getContentType();
					// Only text or JSON bodies are inspected; binary bodies with an unlisted
					// status pass through without a check.
					if (header != null && (header.contains("text") || header.contains("json"))) {
						final String body = readString(response);
						// An empty text body is reported as 404 whatever the real status code was.
						if (StringUtils.isEmpty(body)) {
							throw new HttpResponseException(404, PAGE_NOT_FOUND_MESSAGE);
						}
	
						// Check the body as an html or a json error report
						if (header.contains("html")) {
							UrlUtils.checkHtmlError(responseCode, body);
						} else {
							UrlUtils.checkJsonError(body);
						}
					}
				}
			}

		} catch (IOException e) {
			// The entity is fetched again because readString may have swapped it for a buffered
			// copy. Consuming it releases the connection before the exception is rethrown.
			HttpEntity errorEntity = response.getEntity();
			if (errorEntity != null) {
				EntityUtils.consume(errorEntity);
			}
			
			throw e;
		}
	}
	
	/**
	 * Reads the whole entity into memory and replaces it with a repeatable ByteArrayEntity so it can
	 * be read again later. The cast assumes a ClassicHttpResponse.
	 */
	private static byte[] readBytes(final HttpResponse response) throws IOException {
		final HttpEntityContainer entityContainer = (ClassicHttpResponse) response;
		final HttpEntity entity = entityContainer.getEntity();
		final String contentType = entity.getContentType();
		
		try {
			final byte[] data;
			// Text content is decoded through its charset and re-encoded as UTF-8, so the returned
			// bytes are always UTF-8 for text types.
			if (contentType != null && contentType.toLowerCase(Locale.ROOT).startsWith("text/")) {
				data = EntityUtils.toString(entity).getBytes(StandardCharsets.UTF_8);
			} else {
				data = EntityUtils.toByteArray(entity);
			}
			
			// ContentType.parse on a null header is wrapped like a ParseException only if the
			// library throws one; the entity keeps the parsed type.
			entityContainer.setEntity(new ByteArrayEntity(data, ContentType.parse(contentType)));
			return data;
		} catch (ParseException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Reads the HTTP response as a String.
	 *
	 * @throws IOException
	 *             if there's a problem reading the response
	 */
	public static String readString(final HttpResponse response) throws IOException {
		// Buffers the body as text and puts back a StringEntity with the same charset, so calling
		// this twice (for example once in checkResponse and once by the caller) returns the same
		// text.
		final HttpEntityContainer entityContainer = (ClassicHttpResponse) response;
		final HttpEntity entity = entityContainer.getEntity();
		final String contentType = entity.getContentType();
		
		try {
			final String text = EntityUtils.toString(entity);
			// An empty or missing Content-Type leaves the charset null, and decoding of the
			// replacement entity is then left to StringEntity.
			final ContentType mimeType = StringUtils.isNotEmpty(contentType)
				? ContentType.parse(contentType) 
				: null;
			final Charset charset = mimeType != null ? mimeType.getCharset() : null;
			entityContainer.setEntity(new StringEntity(text, charset));
			return text;
		} catch (ParseException e) {
			throw new IOException(e);
		}
	}

	/**
	 * Opens a connection to the URL defined in the {@link com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder}.
	 * @param callback the {@link ResponseCallback} that is called when the request response is available
	 * @return the {@link InputStream} of the response entity
	 * @throws IOException if an error occurred while opening the connection
	 */
	public InputStream openStream(final HttpRequestBuilder httpRequestBuilder, ResponseCallback callback) throws IOException {
		final ClassicHttpResponse response = HttpClientManager.execute(httpRequestBuilder);
		// The response is checked before the callback runs, so callbacks only see responses that
		// passed the error checks.
		checkResponse(response);
		if (callback != null) {
			callback.onResponse(response);
		}
		// The caller owns the returned stream and must close it to release the connection.
		return response.getEntity().getContent();
	}
	
	public byte[] getBytes(final HttpRequestBuilder httpRequestBuilder) throws IOException {
		final ClassicHttpResponse response = HttpClientManager.execute(httpRequestBuilder);
		checkResponse(response);
		return readBytes(response);
	}
	
	public RawResponse getResponse(final HttpRequestBuilder httpRequestBuilder) throws IOException {
		final ClassicHttpResponse response = HttpClientManager.execute(httpRequestBuilder);
		checkResponse(response);
		final byte[] data = readBytes(response);
		
		final int statusCode = response.getCode();
		Header[] headers = response.getHeaders();
		return new RawResponse(headers, data, statusCode);
	}
	
	public String getString(final HttpRequestBuilder httpRequestBuilder) throws IOException {
		final ClassicHttpResponse response = HttpClientManager.execute(httpRequestBuilder);
		checkResponse(response);
		return readString(response);
	}
}
