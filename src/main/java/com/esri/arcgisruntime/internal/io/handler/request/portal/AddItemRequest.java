/*
 * Builds the request that creates a portal item under a user's root content or under one folder,
 * and parses the JSON reply into AddItemResult. buildRequest collects the base parameters, the
 * item type, the item properties that are set, an optional spatial reference name and, unless it
 * goes in a header, the token. It then adds the content as a file part, a url parameter or a text
 * parameter, and finally adds the thumbnail. The thumbnail name is recorded during buildRequest,
 * so getUploadedThumbnailFileName has a value only after the request is built.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.internal.io.handler.request.MultipartFormEntity;
import com.esri.arcgisruntime.internal.io.handler.request.UrlUtils;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.internal.util.FileUtils;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.portal.PortalItemContentParameters;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.List;

public final class AddItemRequest extends PortalRequest<AddItemResult> {

  public AddItemRequest(Portal portal, String username, String folderId, PortalItem portalItem,
                        PortalItemContentParameters contentParams) {
    // No result class is given to the base; execute below parses the response into AddItemResult
    // itself.
    super(portal, null);
    mPortalItem = portalItem;
    mContentParams = contentParams;
    mUsername = username;
    mFolderId = folderId;
  }

  /**
   * Set only after buildRequest has run; before that it is null.
   */
  public String getUploadedThumbnailFileName() {
    return mUploadedThumbnailFileName;
  }

  @Override
  protected String getUrl() {
    String url;

    // A null folder id selects the root form. For base URL U, user jo and folder f1, the result is
    // U/sharing/rest/content/users/jo/f1/addItem; with no folder it is
    // U/sharing/rest/content/users/jo/addItem.
    if (mFolderId == null) {
      url = String.format(ITEM_ADD_ROOT_ENDPOINT, mUrl, mUsername);
    } else {
      url = String.format(ITEM_ADD_FOLDER_ENDPOINT, mUrl, mUsername, mFolderId);
    }

    return url;
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    List<NameValuePair> queryParameters = getBaseParameters();

    // add the item type parameter
    String itemType = mPortalItem.getType().toString();
    queryParameters.add(new BasicNameValuePair("type", itemType));

    // params describing item properties. Do not include null params.
    PortalItemParams.addItemProperties(queryParameters, mPortalItem, false);
    if (StringUtils.isNotEmpty(mPortalItem.getSpatialReferenceName())) {
      queryParameters.add(new BasicNameValuePair("spatialReference", mPortalItem.getSpatialReferenceName()));
    }

    // Add the authentication token as a parameter unless it is sent in the authorization header
    String token = fetchToken();
    // The token goes either in the query here or in the header added below, never both, because
    // the two checks on useAuthorizationHeader are opposites.
    if (token != null && !useAuthorizationHeader()) {
      queryParameters.add(new BasicNameValuePair("token", token));
    }

    MultipartFormEntity entity = new MultipartFormEntity(queryParameters);

    switch (mContentParams.getType()) {
      // FILE reads the whole file into memory and adds it as a part named "file", under the name
      // from the content parameters.
      case FILE:
        // Upload file using 'file' parameter.
        entity.addFilePart("file", null, mContentParams.getFileName(), FileUtils.readFile(mContentParams.getFile()));
        break;
      case URL:
        // Link to file provided in 'url' parameter.
        queryParameters.add(new BasicNameValuePair("url", mContentParams.getUrl()));
        break;
      case JSON:
        queryParameters.add(new BasicNameValuePair("text", mContentParams.getJsonText()));
        break;
      case SERVICE_URL:
        // Unsupported.
        throw new UnsupportedOperationException("Not implemented");
    }

    // The thumbnail goes into the same multipart entity, and the name that addThumbnail returns is
    // kept for getUploadedThumbnailFileName.
    mUploadedThumbnailFileName = PortalItemUtils.addThumbnail(mPortalItem.getThumbnailData(), entity, mPortalItem);

    String url = getUrl();

    HttpRequestBuilder builder = HttpRequestBuilder.forPostEntity(url, entity);

    // With header authorization, the token is sent as a Bearer value in X-Esri-Authorization
    // instead of as a query parameter.
    if (token != null && useAuthorizationHeader()) {
      builder.addHeader("X-Esri-Authorization", String.format("Bearer %s", token));
    }

    // A referer header is added only for URLs that UrlUtils reports as needing one; its value
    // comes from the resource credential and the request configuration.
    if (UrlUtils.requiresReferer(url)) {
      builder.addHeader("referer",
          UrlUtils.getReferer(mRemoteResource.getCredential(), getRequestConfiguration()));
    }

    return builder.setConfiguration(getRequestConfiguration());
  }

  @Override
  public AddItemResult execute() throws IOException {
    // The response text is read and mapped onto AddItemResult.
    return JsonUtils.fromJson(getResponseText(), AddItemResult.class);
  }

  private final PortalItem mPortalItem;
  private final PortalItemContentParameters mContentParams;
  private final String mUsername;
  private final String mFolderId;
  /**
   * Written only by buildRequest, from the value that PortalItemUtils.addThumbnail returns.
   */
  private String mUploadedThumbnailFileName;

  /**
   * Format arguments, in order: portal URL, username, and for the folder form the folder id.
   */
  private static final String ITEM_ADD_ROOT_ENDPOINT = "%s/sharing/rest/content/users/%s/addItem";
  private static final String ITEM_ADD_FOLDER_ENDPOINT = "%s/sharing/rest/content/users/%s/%s/addItem";
}
