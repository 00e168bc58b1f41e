package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItemGroups;

import java.io.IOException;

/**
 * Encapsulates an item groups request. Calculates the request url and request parameters before executing the request.
 */
public final class ItemGroupsRequest extends PortalRequest<PortalItemGroups> {

  /**
   * Not scoped to a user, so any caller who can see the item may ask for its groups.
   */
  private static final String ITEM_GROUPS_ENDPOINT = "%s/sharing/rest/content/items/%s/groups";

  private final String mItemId;

  /**
   * Creates an instance of this request and sets required private variables.
   *
   * @param portal the portal this request is associated with
   * @param itemId the identifier of the portal item to get groups for
   */
  public ItemGroupsRequest(Portal portal, String itemId) {
    super(portal, PortalItemGroups.class);
    mItemId = itemId;
  }

  @Override
  protected String getUrl() {
    return String.format(ITEM_GROUPS_ENDPOINT, mUrl, mItemId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    // A read-only lookup, so the flag is false, as for the item bytes request.
    return createRequestBuilder(getBaseParameters(), false);
  }
}
