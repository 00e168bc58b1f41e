/*
 * Fetches a user profile into PortalUser. It uses community/self when no username is given and
 * community/users/{name} otherwise, and parses with a Gson that PortalItemUtils.createGson builds
 * from the given user.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalUser;

import java.io.IOException;

public final class UserRequest extends PortalRequest<PortalUser> {

  private static final String USER_ENDPOINT = "%s/sharing/rest/community/users/%s";
  private static final String SELF_ENDPOINT = "%s/sharing/rest/community/self";

  private final String mUsername;

  public UserRequest(Portal portal, String username, PortalUser user) {
    super(portal, PortalUser.class);
    mUsername = username;
    setGson(PortalItemUtils.createGson(user).create());
  }

  @Override
  protected String getUrl() {

    String url;
    // Only null selects self; an empty name still takes the users form and gives
    // U/sharing/rest/community/users/.
    if (mUsername == null) {
      // Request the current user through the self endpoint if no username is given
      url = String.format(SELF_ENDPOINT, mUrl);
    }
    else {
      // For base URL U and user jo, the URL is U/sharing/rest/community/users/jo.
      url = String.format(USER_ENDPOINT, mUrl, mUsername);
    }
    return url;
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    return createRequestBuilder(getBaseParameters(), false);
  }
}
