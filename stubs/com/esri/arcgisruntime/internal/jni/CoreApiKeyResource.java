// Stand-in for the map SDK (not served; README "Stand-ins"): a core object that keeps an API key.
package com.esri.arcgisruntime.internal.jni;

public interface CoreApiKeyResource {
  String getAPIKey();

  void setAPIKey(String apiKey);
}
