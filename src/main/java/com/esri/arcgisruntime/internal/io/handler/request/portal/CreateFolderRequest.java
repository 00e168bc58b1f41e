/*
 * Creates a folder for a named user on the portal: the user goes into the endpoint path and the
 * folder title is appended to the base parameters as a form field.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.List;

public final class CreateFolderRequest extends PortalRequest<PortalResponse> {

  private static final String CREATE_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/createFolder";

  private final String mUsername;
  private final String mTitle;

  public CreateFolderRequest(Portal portal, String username, String title) {
    super(portal, PortalResponse.class);

    mUsername = username;
    mTitle = title;
  }

  @Override
  protected String getUrl() {
    // With mUrl as base B and username user1, this yields
    // B/sharing/rest/content/users/user1/createFolder.
    return String.format(CREATE_FOLDER_ENDPOINT, mUrl, mUsername);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {

    List<NameValuePair> formParams = getBaseParameters();
    formParams.add(new BasicNameValuePair("title", mTitle));
    // true is passed as the second argument, as in the other requests here that change content.
    return createRequestBuilder(formParams, true);
  }

}
