/*
 * Fetches a server's RestInfo JSON once per server context and returns the parsed result, keeping
 * it in a static cache shared by every instance. The request carries only the base parameters, and
 * execute checks the cache before and again inside a lock so that concurrent callers trigger a
 * single fetch.
 */
package com.esri.arcgisruntime.internal.io.handler.request;

import com.esri.arcgisruntime.internal.io.RestInfo;
import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.io.RemoteResource;

import java.io.IOException;

/**
 * Fetches the {@link RestInfo} of a server and caches it per server context.
 *
 */
public final class RestInfoRequest extends AbstractRequest<RestInfo> {

    private static final ServerContextCache<RestInfo> sRestInfoCache = new ServerContextCache<RestInfo>(4, 0.75f, 4);

    public RestInfoRequest(RemoteResource resource, String url) {
        super(null, resource, url);
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    @Override
    protected HttpRequestBuilder buildRequest() throws IOException {
        return createRequestBuilder(getBaseParameters(), false);
    }

    @Override
    public RestInfo execute() throws IOException {
        RestInfo restInfo = sRestInfoCache.get(mServerContext);
        if (restInfo == null) {
            synchronized (sRestInfoCache) {
                // A second check under the lock lets threads that waited reuse the first fetch;
                // the lock covers all contexts, so fetches for different servers also run one at a
                // time.
                restInfo = sRestInfoCache.get(mServerContext);
                if (restInfo == null) {
                    restInfo = JsonUtils.fromJson(getResponseText(), RestInfo.class);
                    sRestInfoCache.put(mServerContext, restInfo);
                }
            }
        }
        return restInfo;
    }
}
