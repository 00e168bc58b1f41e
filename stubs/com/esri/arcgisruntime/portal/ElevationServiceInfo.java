// Stand-in for the map SDK (not served; README "Stand-ins"): an elevation layer a portal offers, its fields named by its JSON keys.
package com.esri.arcgisruntime.portal;

public final class ElevationServiceInfo {
  private String url;
  private String id;
  private String layerType;

  public String getUrl() {
    return url;
  }
}
