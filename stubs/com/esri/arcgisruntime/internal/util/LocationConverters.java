// Stand-in for the map SDK (not served; README "Stand-ins"): wraps the core's locations and location data sources.
package com.esri.arcgisruntime.internal.util;

import com.esri.arcgisruntime.internal.jni.CoreLocation;
import com.esri.arcgisruntime.internal.jni.CoreLocationDataSource;
import com.esri.arcgisruntime.location.LocationDataSource;

public final class LocationConverters {
  private LocationConverters() {
  }

  public static LocationDataSource.Location toLocation(CoreLocation location) {
    return location == null ? null : new LocationDataSource.Location(location);
  }

  public static LocationDataSource toLocationDataSource(CoreLocationDataSource dataSource) {
    return dataSource == null ? null : new LocationDataSource(dataSource);
  }
}
