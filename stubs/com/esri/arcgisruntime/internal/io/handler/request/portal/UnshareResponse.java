// Stand-in for the map SDK (not served; README "Stand-ins"): a portal's answer to unsharing an item: the groups it could not be unshared from (read by Gson).
package com.esri.arcgisruntime.internal.io.handler.request.portal;

import java.util.List;

public final class UnshareResponse {
  private List<String> notUnsharedFrom;

  public List<String> getNotUnsharedFrom() {
    return notUnsharedFrom;
  }
}
