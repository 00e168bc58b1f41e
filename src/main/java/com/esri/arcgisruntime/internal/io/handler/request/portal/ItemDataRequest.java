/*
 * Opens a stream on an item's stored data at content/items/{id}/data. No query parameters are
 * sent, and the body is returned unparsed as an InputStream.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.request.ResponseCallback;
import com.esri.arcgisruntime.portal.Portal;

import org.apache.hc.core5.http.NameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public final class ItemDataRequest extends PortalRequest<InputStream> {

  private static final String ITEM_DATA_ENDPOINT = "%s/sharing/rest/content/items/%s/data";

  private final String mItemId;

  public ItemDataRequest(Portal portal, String itemId) {
    // No result class is given to the base, because the body is streamed rather than mapped from
    // JSON.
    super(portal, null);
    mItemId = itemId;
  }

  @Override
  protected String getUrl() {
    // For base URL U and item i1, the URL is U/sharing/rest/content/items/i1/data.
    return String.format(ITEM_DATA_ENDPOINT, mUrl, mItemId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    //no additional query parameters are needed
    return createRequestBuilder(new ArrayList<NameValuePair>(), false);
  }

  @Override
  public InputStream execute() throws IOException {
    
    // The cast selects the openStream overload that takes a ResponseCallback for the null
    // argument; the stream is returned to the caller unread.
    return openStream((ResponseCallback) null);
  }
}
