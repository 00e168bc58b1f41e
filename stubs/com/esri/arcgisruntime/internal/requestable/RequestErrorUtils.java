// Stand-in for the map SDK (not served; README "Stand-ins"): the HTTP status a failed request is reported with (0 when none).
package com.esri.arcgisruntime.internal.requestable;

import com.esri.arcgisruntime.io.HttpResponseException;

public final class RequestErrorUtils {
  private RequestErrorUtils() {
  }

  public static int getHttpErrorCode(Throwable throwable) {
    return throwable instanceof HttpResponseException ? ((HttpResponseException) throwable).getStatusCode() : 0;
  }
}
