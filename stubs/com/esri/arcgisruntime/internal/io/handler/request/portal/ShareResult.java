// Stand-in for the map SDK (not served; README "Stand-ins"): a portal's answer to sharing an item: the groups it could not be shared with (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

public final class ShareResult {
  private List<String> notSharedWith;

  public List<String> getNotSharedWith() {
    return notSharedWith;
  }
}
