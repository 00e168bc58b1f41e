// Stand-in for the map SDK (not served; README "Stand-ins"): a resource that is accessed with an API key.
package com.esri.arcgisruntime;

public interface ApiKeyResource {
  String getApiKey();

  void setApiKey(String apiKey);
}
