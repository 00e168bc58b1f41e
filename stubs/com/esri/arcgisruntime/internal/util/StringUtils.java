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

  /** The text without surrounding white space. */
  public static String normalize(String value) {
    return value != null ? value.trim() : null;
  }

  /** A URL with white space trimmed, given https when it names no scheme. */
  public static String normalizeUrl(String url) {
    String trimmed = normalize(url);
    return trimmed.contains("://") ? trimmed : "https://" + trimmed;
  }

  public static String nullToEmpty(String value) {
    return value == null ? "" : value;
  }
}
