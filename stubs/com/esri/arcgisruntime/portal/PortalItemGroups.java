// Stand-in for the map SDK (not served; README "Stand-ins"): the groups an item is shared with that the caller is a member of (read by Gson).
package com.esri.arcgisruntime.portal;

import java.util.List;

public final class PortalItemGroups {
  private List<PortalGroup> member;

  public List<PortalGroup> getMember() {
    return member;
  }
}
