package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.List;

/**
 * Encapsulates a share item request. Calculates the request url and request parameters before executing the request.
 */
public final class ShareItemRequest extends PortalRequest<ShareResult> {

  private static final String ITEM_SHARE_FOLDER_ENDPOINT =
      "%s/sharing/rest/content/users/%s/%s/items/%s/share";
  private static final String ITEM_SHARE_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/items/%s/share";

  private final PortalItem mPortalItem;
  private final boolean mEveryone;
  private final boolean mOrganization;
  private final Iterable<String> mGroupIds;

  /**
   * Creates an instance of this request and sets required private variables.
   *
   * @param portal     the portal this request is associated with
   * @param portalItem the portal item to share
   * @param everyone   whether the item will be shared with everyone
   * @param org        whether the item will be shared with the organization
   */
  public ShareItemRequest(Portal portal, PortalItem portalItem, boolean everyone, boolean org) {
    super(portal, ShareResult.class);
    mPortalItem = portalItem;
    mEveryone = everyone;
    mOrganization = org;
    // A null group list marks the everyone and org form, which buildRequest checks.
    mGroupIds = null;
  }

  /**
   * Creates an instance of this request and sets required private variables.
   *
   * @param portal     the portal this request is associated with
   * @param portalItem the portal item to share
   * @param groupIds   the ids of the groups to share this item with
   */
  public ShareItemRequest(Portal portal, PortalItem portalItem, Iterable<String> groupIds) {
    super(portal, ShareResult.class);
    mPortalItem = portalItem;
    // The group form sends neither everyone nor org, so these flags are unused on that path.
    mEveryone = false;
    mOrganization = false;
    mGroupIds = groupIds;
  }

  @Override
  protected String getUrl() {
    // Unlike delete and move, null and empty folder ids both select the root form, and the item's
    // owner, not a passed user name, fills the user segment.
    String folderId = mPortalItem.getFolderId();
    if (StringUtils.isEmpty(folderId)) {
      return String.format(ITEM_SHARE_ROOT_ENDPOINT, mUrl, mPortalItem.getOwner(), mPortalItem.getItemId());
    } else {
      return String.format(ITEM_SHARE_FOLDER_ENDPOINT, mUrl, mPortalItem.getOwner(), folderId,
          mPortalItem.getItemId());
    }
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    List<NameValuePair> params = getBaseParameters();
    BasicNameValuePair shareParam;
    // The two constructors give two parameter sets: group ids alone, or both the everyone and org
    // flags.
    if (mGroupIds != null) {
      shareParam = PortalItemUtils.groupsParameter(mGroupIds);
    } else {
      // Both flags are always sent together, each as "true" or "false".
      params.add(new BasicNameValuePair("everyone", String.valueOf(mEveryone)));
      shareParam = new BasicNameValuePair("org", String.valueOf(mOrganization));
    }
    params.add(shareParam);

    return createRequestBuilder(params, true);
  }
}
