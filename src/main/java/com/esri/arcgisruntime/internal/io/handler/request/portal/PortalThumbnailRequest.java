/*
 * Downloads a portal-level image from info/{name} as raw bytes, using BinaryRequest's empty
 * parameter list and fetchBytes.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.portal.Portal;

public final class PortalThumbnailRequest extends BinaryRequest {

  private static final String PORTAL_THUMBNAIL_ENDPOINT = "%s/sharing/rest/info/%s";

  public PortalThumbnailRequest(Portal portal, String thumbnailName) {
    super(portal,thumbnailName);
  }

  @Override
  protected String getUrl() {
    // For base URL U and name t.png, the URL is U/sharing/rest/info/t.png.
    return String.format(PORTAL_THUMBNAIL_ENDPOINT, mUrl, thumbnailName);
  }

}
