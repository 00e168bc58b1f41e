// Stand-in for the map SDK (not served; README "Stand-ins"): the users of a portal group (read by Gson).
package com.esri.arcgisruntime.portal;

import java.util.List;

public final class PortalGroupUsers {
  private List<String> users;

  public List<String> getUsers() {
    return users;
  }
}
