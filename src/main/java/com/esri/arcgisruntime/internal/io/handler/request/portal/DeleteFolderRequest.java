/*
 * Deletes one folder of a user by calling content/users/{user}/{folder}/delete with only the base
 * parameters, and parses the reply as a PortalResponse.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import java.io.IOException;

public final class DeleteFolderRequest extends PortalRequest<PortalResponse> {

  private static final String DELETE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/delete";

  private final String mUsername;
  private final String mFolderId;

  public DeleteFolderRequest(Portal portal, String username, String folderId) {
    super(portal, PortalResponse.class);
    mUsername = username;
    mFolderId = folderId;
  }

  @Override
  protected String getUrl() {
    // For base URL U, user jo and folder f1, the URL is U/sharing/rest/content/users/jo/f1/delete.
    return String.format(DELETE_FOLDER_ENDPOINT, mUrl, mUsername, mFolderId);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {

    // The flag passed here is true, while every lookup request in this package passes false.
    return createRequestBuilder(getBaseParameters(), true);
  }
}
