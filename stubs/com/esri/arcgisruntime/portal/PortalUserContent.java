// Stand-in for the map SDK (not served; README "Stand-ins"): a user's items, at the root or in one folder (read by Gson).
package com.esri.arcgisruntime.portal;

import java.util.List;

public final class PortalUserContent {
  private List<PortalItem> items;

  public List<PortalItem> getItems() {
    return items;
  }
}
