// Stand-in for the map SDK (not served; README "Stand-ins"): a span of time a view shows.
package com.esri.arcgisruntime.mapping;

import java.util.Calendar;

import com.esri.arcgisruntime.internal.jni.CoreTimeExtent;

public final class TimeExtent {
  private final CoreTimeExtent mCoreTimeExtent;

  public TimeExtent(Calendar startTime, Calendar endTime) {
    this(new CoreTimeExtent(startTime, endTime));
  }

  private TimeExtent(CoreTimeExtent coreTimeExtent) {
    mCoreTimeExtent = coreTimeExtent;
  }

  public CoreTimeExtent getInternal() {
    return mCoreTimeExtent;
  }

  public static TimeExtent createFromInternal(CoreTimeExtent coreTimeExtent) {
    return coreTimeExtent != null ? new TimeExtent(coreTimeExtent) : null;
  }
}
