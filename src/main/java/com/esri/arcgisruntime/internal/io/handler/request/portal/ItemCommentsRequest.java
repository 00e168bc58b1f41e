/*
 * Fetches the comments on one item from content/items/{id}/comments, sending only the base
 * parameters, and maps the reply to CommentsResult.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

public final class ItemCommentsRequest extends PortalRequest<CommentsResult> {

  private static final String COMMENTS_ENDPOINT = "%s/sharing/rest/content/items/%s/comments";

  private final String mItemId;

  public ItemCommentsRequest(Portal portal, String itemId) {
    super(portal, CommentsResult.class);
    mItemId = itemId;
  }

  @Override
  protected String getUrl() {
    // For base URL U and item i1, the URL is U/sharing/rest/content/items/i1/comments.
    return String.format(COMMENTS_ENDPOINT, mUrl, mItemId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {

    return createRequestBuilder(getBaseParameters(), false);
  }
}
