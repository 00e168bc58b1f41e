// Stand-in for the map SDK (not served; README "Stand-ins"): a resource fetched from a URI with a credential and request settings.
package com.esri.arcgisruntime.io;

import com.esri.arcgisruntime.security.Credential;

public interface RemoteResource {
  Credential getCredential();

  void setCredential(Credential credential);

  RequestConfiguration getRequestConfiguration();

  void setRequestConfiguration(RequestConfiguration requestConfiguration);

  String getUri();
}
