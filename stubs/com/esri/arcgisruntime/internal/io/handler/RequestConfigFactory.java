// Stand-in for the map SDK (not served; README "Stand-ins"): the HTTP client's default request settings (timeouts).
package com.esri.arcgisruntime.internal.io.handler;

import java.util.concurrent.TimeUnit;

import org.apache.hc.client5.http.config.RequestConfig;

final class RequestConfigFactory {
  private static final long TIMEOUT_SECONDS = 60;

  private RequestConfigFactory() {
  }

  static RequestConfig createDefault() {
    return RequestConfig.custom()
        .setConnectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .setConnectionRequestTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .setResponseTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .build();
  }
}
