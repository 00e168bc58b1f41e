package com.esri.arcgisruntime.internal.io.handler.request;

import org.apache.hc.core5.http.ClassicHttpResponse;

/**
 * A callback that receives an {@link ClassicHttpResponse} after a 
 * web request has returned a response.
 * 
 */
public interface ResponseCallback {
	/**
	 * Called after the status checks pass and before the entity content is handed out.
	 */
	public abstract void onResponse(final ClassicHttpResponse response);
}
