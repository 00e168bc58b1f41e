package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

/**
 * Encapsulates an item bytes request. Calculates the request url and request parameters before executing the request.
 */
public final class ItemBytesRequest extends PortalRequest<byte[]> {

  /**
   * The bare item URL; the bytes come from fetchBytes rather than from parsing a typed result.
   */
  private static final String ITEM_ENDPOINT = "%s/sharing/rest/content/items/%s";

  private final String mItemId;

  /**
   * Creates an instance of this request and sets required private variables.
   *
   * @param portal the portal this request is associated with
   * @param itemId the identifier of the portal item to get the resource for
   */
  public ItemBytesRequest(Portal portal, String itemId) {
    super(portal, byte[].class);
    mItemId = itemId;
  }

  @Override
  protected String getUrl() {
    return String.format(ITEM_ENDPOINT, mUrl, mItemId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    return createRequestBuilder(getBaseParameters(), false);
  }

  @Override
  public byte[] execute() throws IOException {
    // Overridden so the response body is returned as raw bytes instead of being parsed into a
    // result object.
    return this.fetchBytes();
  }
}
