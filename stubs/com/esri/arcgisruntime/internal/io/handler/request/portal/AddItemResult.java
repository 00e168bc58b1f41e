// Stand-in for the map SDK (not served; README "Stand-ins"): a portal's answer to adding or updating an item (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

public final class AddItemResult {
  private boolean success;
  private String id;

  public boolean isSuccess() {
    return success;
  }

  public String getId() {
    return id;
  }
}
