package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;

import java.io.IOException;

/**
 * Encapsulates a delete item request. Calculates the request url and request parameters before executing the request.
 */
public final class DeleteItemRequest extends PortalRequest<ItemOperationResult> {

  /**
   * A null folder id selects the root form, which has no folder segment; otherwise the folder id
   * sits between user name and item id.
   */
  private static final String ITEM_DELETE_FOLDER_ENDPOINT =
      "%s/sharing/rest/content/users/%s/%s/items/%s/delete";
  private static final String ITEM_DELETE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/delete";

  private final String mUsername;
  private final PortalItem mPortalItem;

  /**
   * Creates an instance of this request and sets required private variables.
   *
   * @param portal the portal this request is associated with
   * @param userName the username associated with the portal item to delete
   * @param portalItem the portal item to delete
   */
  public DeleteItemRequest(Portal portal, String userName, PortalItem portalItem) {
    super(portal, ItemOperationResult.class);
    mUsername = userName;
    mPortalItem = portalItem;
  }

  @Override
  protected String getUrl() {
    // Only null selects the root form; an empty folder id would produce an empty path segment.
    if (mPortalItem.getFolderId() == null) {
      return String.format(ITEM_DELETE_ROOT_ENDPOINT, mUrl, mUsername, mPortalItem.getItemId());
    } else {
      return String.format(ITEM_DELETE_FOLDER_ENDPOINT, mUrl, mUsername, mPortalItem.getFolderId(),
          mPortalItem.getItemId());
    }
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    // The true flag forces a POST, as for every state-changing request here; the read requests pass
    // false.
    return createRequestBuilder(getBaseParameters(), true);
  }
}
