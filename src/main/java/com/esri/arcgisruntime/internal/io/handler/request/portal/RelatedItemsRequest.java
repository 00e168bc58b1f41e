package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.portal.PortalItemAdapter;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemRelationship;
import com.esri.arcgisruntime.portal.PortalItemRelationshipDirection;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.List;

/**
 * Represents a request made through a {@link com.esri.arcgisruntime.portal.Portal} for the items related to a
 * portal item. This type specifies the relationship type (or types) and direction for matching items, via
 * {@link #RelatedItemsRequest(Portal, String, PortalItemRelationship, PortalItemRelationshipDirection)}.
 */
public final class RelatedItemsRequest extends PortalRequest<RelatedItemsResult> {

  private static final String RELATED_ITEMS_ENDPOINT = "%s/sharing/rest/content/items/%s/relatedItems";

  private final String mItemId;
  private final PortalItemRelationship mRelationship;
  private final PortalItemRelationshipDirection mDirection;
  private final Iterable<PortalItemRelationship> mRelationships;

  /**
   * Single-relationship form; mRelationships stays null, and buildRequest relies on that to
   * choose the single parameter.
   */
  public RelatedItemsRequest(Portal portal, String itemId, PortalItemRelationship type,
                             PortalItemRelationshipDirection direction) {
    super(portal, RelatedItemsResult.class);
    mItemId = itemId;
    mRelationship = type;
    mDirection = direction;
    mRelationships = null;
    registerItemAdapter();
  }

  /**
   * Multi-relationship form; mRelationship stays null and the list is used instead.
   */
  public RelatedItemsRequest(Portal portal, String itemId, Iterable<PortalItemRelationship> types,
                             PortalItemRelationshipDirection direction) {
    super(portal, RelatedItemsResult.class);
    mItemId = itemId;
    mRelationship = null;
    mDirection = direction;
    mRelationships = types;
    registerItemAdapter();
  }

  /**
   * Without this adapter, related items would not be deserialized through PortalItemAdapter bound
   * to this portal.
   */
  private void registerItemAdapter() {
    // Register the item adapter for deserializing portal items into the correct class returned from queries.
    setGson(PortalItemUtils.createGson().registerTypeAdapter(PortalItem.class,
        new PortalItemAdapter(portal)).create());
  }

  @Override
  protected String getUrl() {
    return String.format(RELATED_ITEMS_ENDPOINT, mUrl, mItemId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {

    List<NameValuePair> queryParameters = getBaseParameters();

    // A non-null mRelationships takes precedence; otherwise mRelationship must be non-null or
    // toString throws a NullPointerException.
    queryParameters.add(mRelationships != null
                    ? PortalItemUtils.relationshipTypesParameter(mRelationships)
                    : new BasicNameValuePair("relationshipType", mRelationship.toString()));
    // The direction is required; a null direction throws here.
    queryParameters.add(new BasicNameValuePair("direction", mDirection.toString()));

    return createRequestBuilder(queryParameters, false);
  }

}
