// Stand-in for the map SDK (not served; README "Stand-ins"): a portal, known by its URL.
package com.esri.arcgisruntime.portal;

public class Portal {
  private final String mUrl;

  public Portal(String url) {
    mUrl = url;
  }

  public String getUrl() {
    return mUrl;
  }
}
