/*
 * Searches portal groups. The caller's key/value pairs are appended after the base parameters and
 * sent to the community groups endpoint, and the reply is mapped to GroupSearchResult.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import org.apache.hc.core5.http.NameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public final class GroupSearchRequest extends PortalRequest<GroupSearchResult> {

  private static final String GROUPS_ENDPOINT = "%s/sharing/rest/community/groups";

  /**
   * A list of entries, not a map, so order and repeated keys stay as the caller gave them until
   * addQueryParams receives them.
   */
  private final List<Map.Entry<String, String>> mSearchParams;

  public GroupSearchRequest(Portal portal, List<Map.Entry<String, String>> params) {
    super(portal, GroupSearchResult.class);
    mSearchParams = params;
  }

  @Override
  protected String getUrl() {
    return String.format(GROUPS_ENDPOINT, mUrl);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {

    List<NameValuePair> queryParameters = getBaseParameters();
    // The search pairs are added after the base parameters, in list order.
    addQueryParams(mSearchParams, queryParameters);

    return createRequestBuilder(queryParameters, false);
  }
}
