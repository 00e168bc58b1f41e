/*
 * Builds the address of a portal-level resource file; the file name goes to BinaryRequest and
 * comes back as thumbnailName in getUrl.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

/**
 * Retrieves the thumbnail of the portal.
 */

public class OrgThumbnailRequest extends BinaryRequest {

    private static final String ORG_THUMBNAIL_ENDPOINT = "%s/sharing/rest/portals/self/resources/%s";

    public OrgThumbnailRequest(Portal portal, String fileName) {
        super(portal, fileName);
    }

    @Override
    protected String getUrl() {
        return String.format(ORG_THUMBNAIL_ENDPOINT, mUrl, thumbnailName);
    }
}
