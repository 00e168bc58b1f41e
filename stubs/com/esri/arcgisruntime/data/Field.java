// Stand-in for the map SDK (not served; README "Stand-ins"): a field of a table: its types.
package com.esri.arcgisruntime.data;

public final class Field {
  public enum Type { UNKNOWN, SHORT, INTEGER, FLOAT, DOUBLE, TEXT, DATE, OID, GEOMETRY, BLOB, RASTER, GUID, GLOBALID, XML }

  private Field() {
  }
}
