/*
 * Fetches one item through its owner's content path, choosing the root or the folder form from the
 * item's folder id. It sends only the base parameters and maps the reply to PortalItemResult.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;

public final class PortalItemRequest extends PortalRequest<PortalItemResult> {

  public PortalItemRequest(Portal portal, PortalItem portalItem) {
    super(portal, PortalItemResult.class);
    mPortalItem = portalItem;
  }

  @Override
  protected String getUrl() {
    // determine if item has a folder id or not
    String folderId = mPortalItem.getFolderId();

    // With owner jo and item i1, an empty folder id gives
    // U/sharing/rest/content/users/jo/items/i1, and folder f1 gives
    // U/sharing/rest/content/users/jo/f1/items/i1.
    if (StringUtils.isEmpty(folderId)) {
      return String.format(USER_ITEM_ROOT_ENDPOINT, mUrl, mPortalItem.getOwner(), mPortalItem.getItemId());
    }
    else {
      return String
          .format(USER_ITEM_FOLDER_ENDPOINT, mUrl, mPortalItem.getOwner(), folderId, mPortalItem.getItemId());
    }
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    return createRequestBuilder(getBaseParameters(), false);
  }

  /**
   * Owner, folder id and item id are read from the item each time getUrl runs, not copied at
   * construction.
   */
  private final PortalItem mPortalItem;
  private static final String USER_ITEM_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s";
  private static final String USER_ITEM_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/items/%s";
}
