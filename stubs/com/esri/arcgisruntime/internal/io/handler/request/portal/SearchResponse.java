// Stand-in for the map SDK (not served; README "Stand-ins"): a page of portal items found by a search (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

import com.esri.arcgisruntime.portal.PortalItem;

public final class SearchResponse {
  private List<PortalItem> results;

  public List<PortalItem> getResults() {
    return results;
  }
}
