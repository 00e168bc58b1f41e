// Stand-in for the map SDK (not served; README "Stand-ins"): a core dictionary of JSON values.
package com.esri.arcgisruntime.internal.jni;

import java.util.LinkedHashMap;
import java.util.Map;

public class CoreDictionary {
  private final Map<String, Object> mValues = new LinkedHashMap<>();

  public Map<String, Object> getValues() {
    return mValues;
  }

  public static CoreDictionary fromHandle(long handle) {
    return handle == 0 ? null : new CoreDictionary();
  }

  public long getHandle() {
    return 0;
  }
}
