// Stand-in for the map SDK (not served; README "Stand-ins"): a geocode service a portal offers, its fields named by its JSON keys.
package com.esri.arcgisruntime.portal;

public final class GeocodeServiceInfo {
  private String url;
  private String name;
  private String singleLineFieldName;
  private boolean placefinding;
  private boolean batch;

  public String getUrl() {
    return url;
  }
}
