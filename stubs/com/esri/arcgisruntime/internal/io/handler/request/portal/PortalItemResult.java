// Stand-in for the map SDK (not served; README "Stand-ins"): an item's sharing, read through its owner's content (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

public final class PortalItemResult {
  private Sharing sharing;

  public Sharing getSharing() {
    return sharing;
  }

  public static final class Sharing {
    private String access;

    public String getAccess() {
      return access;
    }
  }
}
