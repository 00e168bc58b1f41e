/*
 * Fetches one group from community/groups/{id} with only the base parameters and maps the JSON to
 * PortalGroup. It uses a Gson that PortalItemUtils.createGson builds from the group passed to the
 * constructor.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;

import java.io.IOException;

public final class PortalGroupRequest extends PortalRequest<PortalGroup> {

  private static final String GROUP_ENDPOINT = "%s/sharing/rest/community/groups/%s";

  private final String mGroupId;

  public PortalGroupRequest(Portal portal, String groupId, PortalGroup group) {
    super(portal, PortalGroup.class);
    mGroupId = groupId;
    // The Gson is set in the constructor, so it is in place before any response is parsed.
    setGson(PortalItemUtils.createGson(group).create());
  }

  @Override
  protected String getUrl() {
    // For base URL U and group g1, the URL is U/sharing/rest/community/groups/g1.
    return String.format(GROUP_ENDPOINT, mUrl, mGroupId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    return createRequestBuilder(getBaseParameters(), false);
  }
}
