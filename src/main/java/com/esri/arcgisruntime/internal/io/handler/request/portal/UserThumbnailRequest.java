/*
 * Downloads a user's thumbnail from community/users/{user}/info/{name} as raw bytes, through
 * BinaryRequest's empty parameter list and fetchBytes.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

public class UserThumbnailRequest extends BinaryRequest {

  private final String mUserId;

  public UserThumbnailRequest(Portal portal, String userId, String thumbnailName) {
    super(portal,thumbnailName);
    mUserId = userId;
  }
  
  @Override
  protected String getUrl() {
    // For base URL U, user jo and name t.png, the URL is
    // U/sharing/rest/community/users/jo/info/t.png.
    return String.format(USER_THUMBNAIL_ENDPOINT, mUrl, mUserId, thumbnailName);
  }
  
  private static final String USER_THUMBNAIL_ENDPOINT = "%s/sharing/rest/community/users/%s/info/%s";
}
