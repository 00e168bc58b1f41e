// Stand-in for the map SDK (not served; README "Stand-ins"): the settings of a resource's requests: connection timeout (ms) and extra
// headers.
package com.esri.arcgisruntime.io;

import java.util.HashMap;
import java.util.Map;

public class RequestConfiguration {
  private int mConnectionTimeout = 60000;
  private final Map<String, String> mHeaders = new HashMap<>();

  public int getConnectionTimeout() {
    return mConnectionTimeout;
  }

  public void setConnectionTimeout(int connectionTimeout) {
    mConnectionTimeout = connectionTimeout;
  }

  public Map<String, String> getHeaders() {
    return mHeaders;
  }
}
