// Stand-in for the map SDK (not served; README "Stand-ins"): serves the requests the core raises for remote resources. The
// HTTP client is not in the build yet, so each is answered with that error.
package com.esri.arcgisruntime.internal.requestable;

import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.io.RemoteResource;

public final class RequestHandler {
  public void handle(CoreRequest request, RemoteResource remoteResource) {
    request.setResponse(null, "", 0, new UnsupportedOperationException("No HTTP client to fetch " + request.getUrl()));
  }
}
