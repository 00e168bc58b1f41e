// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a portal item; it holds the item.
package com.esri.arcgisruntime.internal.jni;

public class CorePortalItem {
  private final com.esri.arcgisruntime.portal.PortalItem mPortalItem;

  public CorePortalItem(com.esri.arcgisruntime.portal.PortalItem portalItem) {
    mPortalItem = portalItem;
  }

  public com.esri.arcgisruntime.portal.PortalItem getPortalItem() {
    return mPortalItem;
  }
}
