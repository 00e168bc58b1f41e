/*
 * Stops sharing a portal item with the given groups. The endpoint is built from the item's owner,
 * folder and id, the groups are added to the base parameters as one parameter, and the inherited
 * execute parses the reply into an UnshareResponse with the portal Gson.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import org.apache.hc.core5.http.NameValuePair;

import java.io.IOException;
import java.util.List;

public final class UnshareItemRequest extends PortalRequest<UnshareResponse> {

    private static final String ITEM_UNSHARE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/unshare";
    private static final String ITEM_UNSHARE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/unshare";
    private final PortalItem mPortalItem;
    private final Iterable<String> mGroupIds;

    public UnshareItemRequest(Portal portal, PortalItem portalItem, Iterable<String> groupIds) {
        super(portal, UnshareResponse.class);
        mPortalItem = portalItem;
        mGroupIds = groupIds;
    }

    @Override
    protected String getUrl() {
        String folderId = mPortalItem.getFolderId();
        // A null or empty folder id picks the root path: owner o1 and item i1 give
        // B/sharing/rest/content/users/o1/items/i1/unshare, while folder f1 inserts /f1 after the
        // owner.
        if (StringUtils.isEmpty(folderId)) {
            return String.format(
                    ITEM_UNSHARE_ROOT_ENDPOINT,
                    mUrl,
                    mPortalItem.getOwner(),
                    mPortalItem.getItemId());
        } else {
            return String.format(
                    ITEM_UNSHARE_FOLDER_ENDPOINT,
                    mUrl,
                    mPortalItem.getOwner(),
                    folderId,
                    mPortalItem.getItemId());
        }
    }

    @Override
    protected HttpRequestBuilder buildRequest() throws IOException {
        List<NameValuePair> entityList = getBaseParameters();
        entityList.add(PortalItemUtils.groupsParameter(mGroupIds));
        // Sent with true as the second argument, like the other content-changing requests.
        return createRequestBuilder(entityList, true);
    }

}
