// Stand-in for the map SDK (not served; README "Stand-ins"): an object with a JSON form.
package com.esri.arcgisruntime.io;

import java.util.Map;

public interface JsonSerializable {
  String toJson();

  Map<String, Object> getUnknownJson();

  Map<String, Object> getUnsupportedJson();
}
