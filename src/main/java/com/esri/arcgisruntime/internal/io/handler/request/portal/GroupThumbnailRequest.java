/*
 * Downloads a group's thumbnail by placing the group id and the file name, kept by BinaryRequest
 * as thumbnailName, into the group info endpoint.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

public class GroupThumbnailRequest extends BinaryRequest {

    private static final String GROUP_THUMBNAIL_ENDPOINT = "%s/sharing/rest/community/groups/%s/info/%s";
    private final String mGroupId;

    public GroupThumbnailRequest(Portal portal, String id, String fileName) {
        super(portal, fileName);
        mGroupId = id;
    }

    @Override
    protected String getUrl() {
        return String.format(GROUP_THUMBNAIL_ENDPOINT, mUrl, mGroupId, thumbnailName);
    }
}
