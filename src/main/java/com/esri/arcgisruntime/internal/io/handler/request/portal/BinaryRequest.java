/*
 * Base class for requests that download raw bytes located by a name kept in thumbnailName.
 * Subclasses supply getUrl. This class sends an empty parameter list and returns the body through
 * fetchBytes.
 */
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.HttpRequestBuilder;
import com.esri.arcgisruntime.portal.Portal;

import org.apache.hc.core5.http.NameValuePair;

import java.io.IOException;
import java.util.ArrayList;

public class BinaryRequest  extends PortalRequest<byte[]> {

  public BinaryRequest(Portal portal, String thumbnailName) {
    // No result class is given to the base, because execute returns the body bytes instead of
    // parsed JSON.
    super(portal, null);
    this.thumbnailName = thumbnailName;
  }

  @Override
  protected HttpRequestBuilder buildRequest() throws IOException {
    // No query parameters are sent, not even the common ones from getBaseParameters.
    return createRequestBuilder(new ArrayList<NameValuePair>(), false);
  }

  @Override
  public byte[] execute() throws IOException {
    return fetchBytes();
  }

  /**
   * Protected so that subclasses can put the name into their URL pattern.
   */
  protected final String thumbnailName;
}
