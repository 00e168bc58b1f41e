// Stand-in for the map SDK (not served; README "Stand-ins"): reads JSON into the SDK's classes with Gson.
package com.esri.arcgisruntime.internal.util;

import com.google.gson.Gson;

public final class JsonUtils {
  private static final Gson GSON = new Gson();

  private JsonUtils() {
  }

  public static <T> T fromJson(String json, Class<T> type) {
    return GSON.fromJson(json, type);
  }
}
