// Stand-in for the map SDK (not served; README "Stand-ins"): colour conversion between Android ints and the core.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreColor;

public final class ColorUtils {
  private ColorUtils() {
  }

  public static CoreColor toCoreColor(int argb) {
    return new CoreColor(argb);
  }
}
