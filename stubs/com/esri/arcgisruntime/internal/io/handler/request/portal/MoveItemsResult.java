// Stand-in for the map SDK (not served; README "Stand-ins"): a portal's answer to moving several items: one result per item (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

public final class MoveItemsResult {
  private List<ItemOperationResult> results;

  public List<ItemOperationResult> getResults() {
    return results;
  }
}
