// Stand-in for the map SDK (not served; README "Stand-ins"): a user's items and folders, at the root or in one folder (read by Gson).
package com.esri.arcgisruntime.portal;

import java.util.List;
import java.util.Map;

public final class PortalUserContent {
  private List<PortalItem> items;
  private List<Map<String, Object>> folders;

  public List<PortalItem> getItems() {
    return items;
  }

  public List<Map<String, Object>> getFolders() {
    return folders;
  }
}
