/*
 * Returns a portal response body as plain text. Because it passes a null response class, the
 * inherited execute would throw, so execute is overridden to return getResponseText directly; the
 * URL is PortalRequest's mUrl unchanged.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

public final class TextRequest extends PortalRequest<String> {

    private final boolean mForcePost;

    public TextRequest(Portal portal, String urlPath, boolean forcePost) {
        super(portal, urlPath, null);
        mForcePost = forcePost;
    }

    @Override
    protected HttpRequestBuilder buildRequest() throws IOException {
        return createRequestBuilder(getBaseParameters(), mForcePost);
    }

    @Override
    public String execute() throws IOException {
        return getResponseText();
    }
}
