// Stand-in for the map SDK (not served; README "Stand-ins"): the direction of a relationship between portal items.
package com.esri.arcgisruntime.portal;

public enum PortalItemRelationshipDirection {
  FORWARD("forward"), REVERSE("reverse");

  private final String mJson;

  PortalItemRelationshipDirection(String json) {
    mJson = json;
  }

  @Override
  public String toString() {
    return mJson;
  }
}
