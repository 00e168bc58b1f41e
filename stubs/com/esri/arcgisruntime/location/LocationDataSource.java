// Stand-in for the map SDK (not served; README "Stand-ins"): a source of device locations, handing on to its core.
package com.esri.arcgisruntime.location;

import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreLocationDataSource;

public class LocationDataSource {
  private final CoreLocationDataSource mCoreLocationDataSource;

  public LocationDataSource(CoreLocationDataSource coreLocationDataSource) {
    mCoreLocationDataSource = coreLocationDataSource;
  }

  public CoreLocationDataSource getInternal() {
    return mCoreLocationDataSource;
  }

  /**
   * Lacks the SDK's getters, such as getPosition.
   */
  public static class Location {
    private final CoreLocation mCoreLocation;

    public Location(CoreLocation coreLocation) {
      mCoreLocation = coreLocation;
    }
  }
}
