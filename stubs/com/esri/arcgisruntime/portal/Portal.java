// Stand-in for the map SDK (not served; README "Stand-ins"): a portal, known by its URL.
package com.esri.arcgisruntime.portal;

public class Portal {
  public enum Mode {
    MULTI_TENANT("multitenant"), SINGLE_TENANT("singletenant"), UNKNOWN("unknown");

    private final String mJson;

    Mode(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  private final String mUrl;

  public Portal(String url) {
    mUrl = url;
  }

  public String getUrl() {
    return mUrl;
  }
}
