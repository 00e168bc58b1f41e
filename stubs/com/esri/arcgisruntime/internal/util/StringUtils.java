// Stand-in for the map SDK (not served; README "Stand-ins"): string helpers of the SDK.
package com.esri.arcgisruntime.internal.util;

import java.util.Locale;

public final class StringUtils {
  private StringUtils() {
  }

  /** True for an http or https URI. */
  public static boolean isNotEmpty(String text) {
    return text != null && !text.isEmpty();
  }

  public static boolean isRemoteUri(String uri) {
    String lower = uri != null ? uri.toLowerCase(Locale.ROOT) : "";
    return lower.startsWith("http://") || lower.startsWith("https://");
  }
}
