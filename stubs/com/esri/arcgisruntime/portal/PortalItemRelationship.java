// Stand-in for the map SDK (not served; README "Stand-ins"): the kinds of relationship between portal items.
package com.esri.arcgisruntime.portal;

public enum PortalItemRelationship {
  MAP_2_SERVICE("Map2Service"), SERVICE_2_DATA("Service2Data"), SERVICE_2_SERVICE("Service2Service"),
  AREA_2_PACKAGE("Area2Package");

  private final String mJson;

  PortalItemRelationship(String json) {
    mJson = json;
  }

  @Override
  public String toString() {
    return mJson;
  }
}
