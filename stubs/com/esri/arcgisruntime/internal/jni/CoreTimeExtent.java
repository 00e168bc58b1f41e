// Stand-in for the map SDK (not served; README "Stand-ins"): the core form of a time extent.
package com.esri.arcgisruntime.internal.jni;

import java.util.Calendar;

public class CoreTimeExtent {
  private final Calendar mStartTime;
  private final Calendar mEndTime;

  public CoreTimeExtent(Calendar startTime, Calendar endTime) {
    mStartTime = startTime;
    mEndTime = endTime;
  }

  public Calendar getStartTime() {
    return mStartTime;
  }

  public Calendar getEndTime() {
    return mEndTime;
  }
}
