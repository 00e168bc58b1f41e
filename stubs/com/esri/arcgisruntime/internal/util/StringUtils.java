// Stand-in for the map SDK (not served; README "Stand-ins"): string helpers of the SDK.
package com.esri.arcgisruntime.internal.util;

import java.util.Locale;

public final class StringUtils {
  private StringUtils() {
  }

  /** True for an http or https URI. */
  public static boolean isRemoteUri(String uri) {
    String lower = uri != null ? uri.toLowerCase(Locale.ROOT) : "";
    return lower.startsWith("http://") || lower.startsWith("https://");
  }

  public static boolean isEmpty(String value) {
    return value == null || value.isEmpty();
  }

  public static boolean isNotEmpty(String value) {
    return !isEmpty(value);
  }

  public static String nullToEmpty(String value) {
    return value == null ? "" : value;
  }
}
