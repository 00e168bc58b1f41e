// Stand-in for the map SDK (not served; README "Stand-ins"): the owner, admins and users of a portal group (read by Gson).
package com.esri.arcgisruntime.portal;

import java.util.List;

public final class PortalGroupUsers {
  private String owner;
  private List<String> admins;
  private List<String> users;

  public String getOwner() {
    return owner;
  }

  public List<String> getAdmins() {
    return admins;
  }

  public List<String> getUsers() {
    return users;
  }
}
