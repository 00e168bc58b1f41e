package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.List;

/**
 * Encapsulates a move item request. Calculates the request url and request parameters before executing the request.
 */
public final class MoveItemRequest extends PortalRequest<ItemOperationResult> {

  private static final String ITEM_MOVE_FROM_FOLDER_ENDPOINT =
      "%s/sharing/rest/content/users/%s/%s/items/%s/move";
  /**
   * The URL is chosen by the folder the item is in now, while the folder parameter names where it
   * goes.
   */
  private static final String ITEM_MOVE_FROM_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/move";

  private final String mUsername;
  private final PortalItem mPortalItem;
  private final String mFolderId;

  /**
   * Creates an instance of this request and sets required private variables.
   *
   * @param portal the portal this request is associated with
   * @param username the username associated with the item to move
   * @param portalItem the portal item to move
   * @param folderId the unique identifier of the folder to move the item to, set to null to move the item to the root
   */
  public MoveItemRequest(Portal portal, String username, PortalItem portalItem, String folderId) {
    super(portal, ItemOperationResult.class);
    mUsername = username;
    mPortalItem = portalItem;
    // A null target folder is sent as "/", which moves the item to the root.
    if (folderId == null) {
      mFolderId = "/";
    } else {
      mFolderId = folderId;
    }
  }

  @Override
  protected String getUrl() {
    // Only null selects the root URL; an empty folder id yields an empty path segment.
    if (mPortalItem.getFolderId() == null) {
      return String.format(ITEM_MOVE_FROM_ROOT_ENDPOINT, mUrl, mUsername, mPortalItem.getItemId());
    } else {
      return String.format(ITEM_MOVE_FROM_FOLDER_ENDPOINT, mUrl, mUsername, mPortalItem.getFolderId(),
          mPortalItem.getItemId());
    }
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    List<NameValuePair> params = getBaseParameters();
    BasicNameValuePair folderParameter = new BasicNameValuePair("folder", mFolderId);
    params.add(folderParameter);
    return createRequestBuilder(params, true);
  }
}
