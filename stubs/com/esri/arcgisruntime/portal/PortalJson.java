// Stand-in for the map SDK (not served; README "Stand-ins"): what the portal's JSON objects share: the keys they keep apart and their JSON form.
package com.esri.arcgisruntime.portal;

import java.util.Collections;
import java.util.Map;

import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.io.JsonSerializable;

abstract class PortalJson implements JsonSerializable {
  private transient Map<String, Object> mUnsupportedJson = Collections.emptyMap();
  private transient Map<String, Object> mUnknownJson = Collections.emptyMap();

  void setJsonMaps(Map<String, Object> unsupportedJson, Map<String, Object> unknownJson) {
    mUnsupportedJson = unsupportedJson;
    mUnknownJson = unknownJson;
  }

  /** A date of the JSON, null for Long.MIN_VALUE (not given), so it is not written back. */
  static Long date(long epochMillis) {
    return epochMillis == Long.MIN_VALUE ? null : epochMillis;
  }

  @Override
  public String toJson() {
    return PortalItemUtils.createGson().create().toJson(this);
  }

  @Override
  public Map<String, Object> getUnknownJson() {
    return mUnknownJson;
  }

  @Override
  public Map<String, Object> getUnsupportedJson() {
    return mUnsupportedJson;
  }
}
