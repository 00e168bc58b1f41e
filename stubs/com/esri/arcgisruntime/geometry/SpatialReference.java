// Stand-in for the map SDK (not served; README "Stand-ins"): a spatial reference, known by its well-known id.
package com.esri.arcgisruntime.geometry;

public final class SpatialReference {
  private final int mWkid;

  public SpatialReference(int wkid) {
    mWkid = wkid;
  }

  public int getWkid() {
    return mWkid;
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof SpatialReference && ((SpatialReference) obj).mWkid == mWkid;
  }

  @Override
  public int hashCode() {
    return mWkid;
  }
}
