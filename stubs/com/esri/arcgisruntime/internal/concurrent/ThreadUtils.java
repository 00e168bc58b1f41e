// Stand-in for the map SDK (not served; README "Stand-ins"): thread helpers of the SDK.
package com.esri.arcgisruntime.internal.concurrent;

import android.os.Looper;

public final class ThreadUtils {
  private ThreadUtils() {
  }

  public static boolean hasLooper() {
    return Looper.myLooper() != null;
  }

  public static boolean isMainThread() {
    return Looper.myLooper() == Looper.getMainLooper();
  }
}
