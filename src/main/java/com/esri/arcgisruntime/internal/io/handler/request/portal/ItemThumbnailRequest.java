package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

/**
 * Reads the thumbnail associated with the item whose id is found within the portal.
 */

public class ItemThumbnailRequest extends BinaryRequest {

    /**
     * Placeholders in order: portal base URL, item id, thumbnail name.
     */
    private static final String ITEM_THUMBNAIL_ENDPOINT = "%s/sharing/rest/content/items/%s/info/%s";
    private final String mItemId;

    public ItemThumbnailRequest(Portal portal, String itemId, String thumbnailName) {
        super(portal, thumbnailName);
        mItemId = itemId;
    }

    @Override
    protected String getUrl() {
        return String.format(ITEM_THUMBNAIL_ENDPOINT, mUrl, mItemId, thumbnailName);
    }

}
