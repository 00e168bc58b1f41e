/*
 * Fetches the member list of one group from community/groups/{id}/users, sending only the base
 * parameters, and maps the JSON to PortalGroupUsers.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroupUsers;

import java.io.IOException;

public final class GroupUsersRequest extends PortalRequest<PortalGroupUsers> {

  private static final String GROUP_USERS_ENDPOINT = "%s/sharing/rest/community/groups/%s/users";

  private final String mGroupId;

  public GroupUsersRequest(Portal portal, String groupId) {
    super(portal, PortalGroupUsers.class);
    mGroupId = groupId;
  }

  @Override
  protected String getUrl() {
    // For base URL U and group g1, the URL is U/sharing/rest/community/groups/g1/users.
    return String.format(GROUP_USERS_ENDPOINT, mUrl, mGroupId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {

    return createRequestBuilder(getBaseParameters(), false);
  }
}
