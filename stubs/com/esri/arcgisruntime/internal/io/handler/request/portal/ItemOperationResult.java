// Stand-in for the map SDK (not served; README "Stand-ins"): a portal's answer to a delete or move of an item (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

public final class ItemOperationResult {
  private boolean success;
  private String itemId;

  public boolean isSuccess() {
    return success;
  }

  public String getItemId() {
    return itemId;
  }
}
