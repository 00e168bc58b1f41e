// Stand-in for the map SDK (not served; README "Stand-ins"): an item of a portal, known by its id.
package com.esri.arcgisruntime.portal;

public class PortalItem {
  private final Portal mPortal;
  private final String mItemId;

  public PortalItem(Portal portal, String itemId) {
    mPortal = portal;
    mItemId = itemId;
  }

  public Portal getPortal() {
    return mPortal;
  }

  public String getItemId() {
    return mItemId;
  }

  public com.esri.arcgisruntime.internal.jni.CorePortalItem getInternal() {
    return new com.esri.arcgisruntime.internal.jni.CorePortalItem(this);
  }
}
