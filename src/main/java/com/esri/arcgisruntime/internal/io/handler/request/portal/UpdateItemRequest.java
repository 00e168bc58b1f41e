/*
 * Updates a portal item's properties and optionally uploads its thumbnail and JSON text.
 * buildRequest chooses a multipart body when there is a thumbnail or text and a plain UTF-8 form
 * otherwise, puts the token in either the form or a header, and records the uploaded thumbnail
 * name as a side effect; execute then parses the reply into an AddItemResult.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.request.MultipartFormEntity;
import com.esri.arcgisruntime.internal.io.handler.request.UrlUtils;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

/**
 * Updates the item's properties, thumbnail and text.
 */

public final class UpdateItemRequest extends PortalRequest<AddItemResult> {

    private static final String ITEM_UPDATE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/update";
    private static final String ITEM_UPDATE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s/update";
    private final PortalItem mPortalItem;
    private final String mJsonText;
    /**
     * Set only when buildRequest takes the multipart path; it stays null before that call and when
     * neither thumbnail bytes nor text are present.
     */
    private String mUploadedThumbnailFileName;

    public UpdateItemRequest(Portal portal, PortalItem portalItem, String jsonText) {
        // The response class is null, so execute below is overridden to parse the reply itself.
        super(portal, null);
        mPortalItem = portalItem;
        mJsonText = jsonText;
    }

    public String getUploadedThumbnailFileName() {
        return mUploadedThumbnailFileName;
    }

    @Override
    protected String getUrl() {

        // A null or empty folder id selects the root path, as in UnshareItemRequest.
        if (StringUtils.isEmpty(mPortalItem.getFolderId())) {
            return String.format(
                ITEM_UPDATE_ROOT_ENDPOINT,
                mUrl,
                mPortalItem.getOwner(),
                mPortalItem.getItemId());
        } else {
            return String.format(
                ITEM_UPDATE_FOLDER_ENDPOINT,
                mUrl,
                mPortalItem.getOwner(),
                mPortalItem.getFolderId(),
                mPortalItem.getItemId());
        }
    }

    @Override
    protected HttpRequestBuilder buildRequest() throws IOException {

        // configure the content parameters
        List<NameValuePair> entityList = getBaseParameters();
        PortalItemParams.addItemProperties(entityList, mPortalItem, true);
        // Added to every update, on both the multipart and the form path.
        entityList.add(new BasicNameValuePair("clearEmptyFields", "true"));

        // configure the credentials
        String token = fetchToken();
        // useAuthorizationHeader decides where the token goes: in the form here when it is false,
        // or in the header further down when it is true, so it is never sent both ways.
        if (token != null && !useAuthorizationHeader()) {
            entityList.add(new BasicNameValuePair("token", token));
        }

        // Computed once and reused for the builder and the referer check.
        String url = getUrl();
        HttpRequestBuilder request;
        byte[] thumbnailBytes = mPortalItem.getThumbnailData();
        // For example, text but no thumbnail still goes multipart, and addThumbnail is then called
        // with null bytes.
        if (thumbnailBytes != null || mJsonText != null) {

            // create multipart form entity
            if (mJsonText != null) {
                // The text pair must be in entityList before the entity is created from it.
                entityList.add(new BasicNameValuePair("text", mJsonText));
            }
            MultipartFormEntity entity = new MultipartFormEntity(entityList);

            // add thumbnail
            mUploadedThumbnailFileName = PortalItemUtils.addThumbnail(thumbnailBytes, entity, mPortalItem);

            request = HttpRequestBuilder.forPostEntity(url, entity);

        } else {
            request = HttpRequestBuilder.forPost(url).setFormParams(entityList, Charset.forName("UTF-8"));
        }

        // add OAuth header
        if (token != null && useAuthorizationHeader()) {
            request.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
        }

        // add the referer header when the url requires it
        if (UrlUtils.requiresReferer(url)) {
            String referer = UrlUtils.getReferer(mRemoteResource.getCredential(), getRequestConfiguration());
            request.addHeader("referer", referer);
        }

        // The builder is assembled here directly instead of through createRequestBuilder, so the
        // configuration and referer are applied explicitly.
        return request.setConfiguration(getRequestConfiguration());
    }

    @Override
    public AddItemResult execute() throws IOException {
        return JsonUtils.fromJson(getResponseText(), AddItemResult.class);
    }
}
