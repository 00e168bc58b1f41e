// Stand-in for the map SDK (not served; README "Stand-ins"): the items related to a portal item (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

import com.esri.arcgisruntime.portal.PortalItem;

public final class RelatedItemsResult {
  private List<PortalItem> relatedItems;

  public List<PortalItem> getRelatedItems() {
    return relatedItems;
  }
}
