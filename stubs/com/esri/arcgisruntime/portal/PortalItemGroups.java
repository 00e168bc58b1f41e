// Stand-in for the map SDK (not served; README "Stand-ins"): the groups an item is shared with, by the caller's part in them (read by Gson).
package com.esri.arcgisruntime.portal;

import java.util.List;

public final class PortalItemGroups {
  private List<PortalGroup> admin;
  private List<PortalGroup> member;
  private List<PortalGroup> other;

  public List<PortalGroup> getAdmin() {
    return admin;
  }

  public List<PortalGroup> getMember() {
    return member;
  }

  public List<PortalGroup> getOther() {
    return other;
  }
}
