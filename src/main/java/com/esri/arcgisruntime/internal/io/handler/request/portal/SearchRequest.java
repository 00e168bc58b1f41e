/*
 * Searches portal content, either across the whole portal or inside one group, and deserializes
 * the reply into a SearchResponse. The constructor swaps in a Gson that knows how to build
 * PortalItem objects for this portal; buildRequest then adds the caller's search entries to the
 * base parameters and sends them with false as the second createRequestBuilder argument.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.portal.PortalItemAdapter;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import org.apache.hc.core5.http.NameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class SearchRequest extends PortalRequest<SearchResponse> {

    private static final String ITEM_SEARCH_ENDPOINT = "%s/sharing/rest/search";
    private static final String GROUP_CONTENT_SEARCH_ENDPOINT = "%s/sharing/rest/content/groups/%s/search";
    private final List<Map.Entry<String, String>> mSearchParams;
    private final String mGroupId;

    public SearchRequest(Portal portal, List<Map.Entry<String, String>> searchParams, String groupId) {
        super(portal, SearchResponse.class);
        Preconditions.checkNotNull(portal, "portal");

        mSearchParams = searchParams;
        mGroupId = groupId;

        registerTypeAdapters();
    }

    private void registerTypeAdapters() {
        // Must run after the super constructor because PortalItemAdapter needs the portal field;
        // it replaces the default Gson used by the inherited execute.
        setGson(PortalItemUtils.createGson()
                .registerTypeAdapter(PortalItem.class, new PortalItemAdapter(portal)).create());
    }

    @Override
    protected String getUrl() {

        // Only null selects the portal-wide search; an empty group id still takes the group path.
        if (mGroupId == null) {
            return String.format(ITEM_SEARCH_ENDPOINT, mUrl);
        } else {
            return String.format(GROUP_CONTENT_SEARCH_ENDPOINT, mUrl, mGroupId);
        }
    }

    @Override
    protected HttpRequestBuilder buildRequest() throws IOException {
        List<NameValuePair> entityList = getBaseParameters();
        addQueryParams(mSearchParams, entityList);
        return createRequestBuilder(entityList, false);
    }

}
