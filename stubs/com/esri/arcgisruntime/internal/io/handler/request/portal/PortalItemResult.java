// Stand-in for the map SDK (not served; README "Stand-ins"): an item read through its owner's content, with its sharing (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.google.gson.JsonObject;

public final class PortalItemResult {
  private JsonObject item;
  private Sharing sharing;

  public JsonObject getItem() {
    return item;
  }

  public Sharing getSharing() {
    return sharing;
  }

  public static final class Sharing {
    private String access;
    private java.util.List<String> groups;

    public String getAccess() {
      return access;
    }

    public java.util.List<String> getGroups() {
      return groups;
    }
  }
}
