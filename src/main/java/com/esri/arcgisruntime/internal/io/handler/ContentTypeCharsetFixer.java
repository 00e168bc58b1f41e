/*
 * Response interceptor that removes the text "charset=binary" from a response's Content-Type
 * header. When the response has an entity, it also wraps that entity so the entity's own content
 * type reports the same edited value. The header and the entity are changed together so that code
 * reading either one sees the same value.
 */
package com.esri.arcgisruntime.internal.io.handler;

import java.util.Locale;

import org.apache.hc.core5.http.ClassicHttpResponse;
import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.Header;
import org.apache.hc.core5.http.HttpEntity;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.HttpResponseInterceptor;
import org.apache.hc.core5.http.io.entity.HttpEntityWrapper;
import org.apache.hc.core5.http.protocol.HttpContext;

/**
 * Removes an invalid "charset=binary" parameter from the Content-Type header of a response and its entity.
 */
public final class ContentTypeCharsetFixer implements HttpResponseInterceptor
{
    private static final String INVALID_CHARSET = "charset=binary";

    public ContentTypeCharsetFixer()
    {
    }

    @Override
    public void process(final HttpResponse httpResponse, final EntityDetails entityDetails,
                        final HttpContext httpContext) throws HttpException
    {
        final Header contentTypeHeader = httpResponse.getHeader("Content-Type");
        if (contentTypeHeader != null)
        {
            String contentTypeValue = contentTypeHeader.getValue();
            if (contentTypeValue != null)
            {
                // Lowercasing first makes the match case-insensitive, but the whole value is then
                // stored in lowercase.
                contentTypeValue = contentTypeValue.toLowerCase(Locale.ENGLISH);
                if (contentTypeValue.contains(ContentTypeCharsetFixer.INVALID_CHARSET))
                {
                    // Only the parameter text is removed, not its separator:
                    // "application/octet-stream; charset=binary" becomes
                    // "application/octet-stream; ".
                    contentTypeValue = contentTypeValue.replace(ContentTypeCharsetFixer.INVALID_CHARSET, "");
                    httpResponse.setHeader("Content-Type", contentTypeValue);

                    // The cast requires a classic (blocking) response, because the entity is read
                    // and replaced only through that type.
                    final ClassicHttpResponse response = (ClassicHttpResponse) httpResponse;
                    final HttpEntity entity = response.getEntity();
                    if (entity != null)
                    {
                        response.setEntity(new StrippedContentTypeEntity(entity, contentTypeValue));
                    }
                }
            }
        }
    }

    static final class StrippedContentTypeEntity extends HttpEntityWrapper
    {
        private final String mStrippedContentType;

        public StrippedContentTypeEntity(final HttpEntity wrapped, final String strippedContentType)
        {
            super(wrapped);
            this.mStrippedContentType = strippedContentType;
        }

        @Override
        public String getContentType()
        {
            return this.mStrippedContentType;
        }
    }
}
