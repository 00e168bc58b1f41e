package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * Encapsulates a move items batch request. Calculates the request url and request parameters before executing the
 * request.
 */
public final class MoveItemsBatchRequest extends PortalRequest<MoveItemsResult> {

  private static final String ITEM_MOVE_BATCH_ENDPOINT = "%s/sharing/rest/content/users/%s/moveItems";

  private final String mUsername;
  private final Iterable<PortalItem> mPortalItems;
  private final String mFolderId;

  /**
   * Creates an instance of this request and sets required private variables.
   *
   * @param portal the portal this request is associated with
   * @param username the username associated with the items to move
   * @param portalItems the portal items to move
   * @param folderId the unique identifier of the folder to move the items to, set to null to move the items to the
   *                 root
   */
  public MoveItemsBatchRequest(Portal portal, String username, Iterable<PortalItem> portalItems, String folderId) {
    super(portal, MoveItemsResult.class);
    mUsername = username;
    mPortalItems = portalItems;
    // A null target folder becomes "/", which is passed as the folder parameter to move items to
    // the root.
    if (folderId == null) {
      mFolderId = "/";
    } else {
      mFolderId = folderId;
    }
  }

  @Override
  protected String getUrl() {
    return String.format(ITEM_MOVE_BATCH_ENDPOINT, mUrl, mUsername);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    // The list returned by getBaseParameters() is added to here, so it must be mutable.
    List<NameValuePair> params = getBaseParameters();

    // Create a comma separated list of portal item ids for items parameter
    Iterator<PortalItem> iterator = mPortalItems.iterator();
    // The first id seeds the builder so commas go only between ids, for example "a,b,c"; an empty
    // iterable makes next() throw NoSuchElementException.
    StringBuilder itemIdsString = new StringBuilder(iterator.next().getItemId());
    while (iterator.hasNext()) {
      itemIdsString.append(',');
      itemIdsString.append(iterator.next().getItemId());
    }
    BasicNameValuePair itemsParameter = new BasicNameValuePair("items", itemIdsString.toString());
    params.add(itemsParameter);

    // Create folder parameter
    BasicNameValuePair folderParameter = new BasicNameValuePair("folder", mFolderId);
    params.add(folderParameter);

    return createRequestBuilder(params, true);
  }
}
