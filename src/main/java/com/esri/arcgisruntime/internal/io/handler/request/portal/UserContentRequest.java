/*
 * Lists a user's content, either at the root or in one folder, into PortalUserContent. A Gson
 * carrying a PortalItemAdapter for this portal is installed, so the listed items are deserialized
 * through that adapter.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.portal.PortalItemAdapter;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalUserContent;

import java.io.IOException;

public final class UserContentRequest extends PortalRequest<PortalUserContent> {

  public UserContentRequest(Portal portal, String username, String folderId) {
    super(portal, PortalUserContent.class);
    mUsername = username;
    // The folder is stored with a leading slash, or as an empty string, so one pattern covers both
    // forms. For user jo, no folder gives U/sharing/rest/content/users/jo, and folder f1 gives
    // U/sharing/rest/content/users/jo/f1.
    mFolderId = folderId == null ? "" : "/" + folderId;
    // Runs after super, so the portal that the adapter needs is already set, and the Gson is in
    // place before any response is parsed.
    registerItemAdapter();
  }

  private void registerItemAdapter() {
    // Register the item adapter for deserializing portal items into the correct class returned from queries.
    setGson(PortalItemUtils.createGson().registerTypeAdapter(PortalItem.class,
      new PortalItemAdapter(portal)).create());
  }

  @Override
  protected String getUrl() {
    return String.format(USER_CONTENT_ENDPOINT, mUrl, mUsername, mFolderId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    return createRequestBuilder(getBaseParameters(), false);
  }

  private final String mUsername;
  private final String mFolderId;
  private static final String USER_CONTENT_ENDPOINT = "%s/sharing/rest/content/users/%s%s";
}
