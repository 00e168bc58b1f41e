// Stand-in for the map SDK (not served; README "Stand-ins"): an object read from JSON that keeps the keys it does not model.
package com.esri.arcgisruntime.io;

import java.util.Map;

public interface JsonSerializable {
  String toJson();

  /** Keys the object does not know at all. */
  Map<String, Object> getUnknownJson();

  /** Known keys the object does not model. */
  Map<String, Object> getUnsupportedJson();
}
