// Stand-in for the map SDK (not served; README "Stand-ins"): calendar helpers.
package com.esri.arcgisruntime.internal.util;

import java.util.Calendar;
import java.util.TimeZone;

public final class CalendarUtils {
  private CalendarUtils() {
  }

  public static Calendar fromEpochMillis(long epochMillis) {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    calendar.setTimeInMillis(epochMillis);
    return calendar;
  }
}
