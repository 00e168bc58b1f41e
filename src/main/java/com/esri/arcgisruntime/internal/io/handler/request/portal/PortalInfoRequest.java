/*
 * Fetches the portal description from portals/self and maps it to PortalInfo. The base parameters
 * are sent, plus a culture parameter when one is given. One constructor takes a remote resource
 * and a URL and never sets a culture. The other takes a Portal and also sets the referer and the
 * user-info flag on the base.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;

import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.List;

public final class PortalInfoRequest extends PortalRequest<PortalInfo> {

  private final String mCulture;

  public PortalInfoRequest(RemoteResource remoteResource, String url) {
    super(remoteResource, url, false, PortalInfo.class, false);
    // The culture is null in this form, so buildRequest never adds a culture parameter for it.
    mCulture = null;
  }

  public PortalInfoRequest(Portal portal, String culture, boolean getUserInfoRequest, String referer) {
    super(portal, PortalInfo.class);
    mCulture = culture;
    // The referer and the user-info flag are stored on the base before any request is built from
    // it.
    setReferer(referer);
    setGetUserInfoRequest(getUserInfoRequest);
  }

  @Override
  protected String getUrl() {
    // For base URL U, the URL is U/sharing/rest/portals/self.
    return String.format(INFO_ENDPOINT, mUrl);
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {

    List<NameValuePair> queryParameters = getBaseParameters();

    // The culture is added only when given; for example, "fr" adds culture=fr after the base
    // parameters.
    if (mCulture != null) {
      queryParameters.add(new BasicNameValuePair("culture", mCulture));
    }

    return createRequestBuilder(queryParameters, false);
  }

  private final static String INFO_ENDPOINT = "%s/sharing/rest/portals/self";
}
