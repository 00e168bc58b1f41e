/*
 * Fetches raw bytes for a core request: the given parameter map is turned into name-value pairs
 * and passed with the forcePost flag to createRequestBuilder, and execute returns fetchBytes, with
 * the URL left exactly as AbstractRequest stores it.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.io.RemoteResource;
import org.apache.hc.core5.http.NameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class ByteArrayRequest extends AbstractRequest<byte[]> {

    private final Map<String, String> mParams;
    /**
     * Passed unchanged as the second argument of createRequestBuilder; the portal requests in this
     * package pass a fixed true or false there instead.
     */
    private final boolean mForcePost;

    public ByteArrayRequest(CoreRequest coreRequest,
                            RemoteResource resource,
                            String path,
                            Map<String, String> params,
                            boolean forcePost) {

        super(coreRequest, resource, path);

        mParams = params;
        mForcePost = forcePost;
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected HttpRequestBuilder buildRequest() throws IOException {
        List<NameValuePair> params = toNameValuePairs(mParams);
        return createRequestBuilder(params,  mForcePost);
    }

    @Override
    public byte[] execute() throws IOException {
        return fetchBytes();
    }
}
