// Stand-in for the map SDK (not served; README "Stand-ins"): locale helpers.
package com.esri.arcgisruntime.internal.util;

import java.util.Locale;

public final class LocaleUtils {
  private LocaleUtils() {
  }

  /** The language code in lower case ("" for none). */
  public static String normalizeLanguage(String language) {
    return language == null ? "" : language.toLowerCase(Locale.ROOT);
  }
}
