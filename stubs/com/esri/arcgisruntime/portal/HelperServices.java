// Stand-in for the map SDK (not served; README "Stand-ins"): the helper services a portal names, its fields named by its JSON keys.
package com.esri.arcgisruntime.portal;

import java.util.List;
import java.util.Map;

public final class HelperServices extends PortalJson {
  /** A helper service known by its URL. */
  public static final class SimpleHelperService {
    private String url;

    public String getUrl() {
      return url;
    }
  }

  private final SimpleHelperService analysis;
  private final SimpleHelperService asyncClosestFacility;
  private final SimpleHelperService asyncLocationAllocation;
  private final SimpleHelperService asyncODCostMatrix;
  private final SimpleHelperService asyncRoute;
  private final SimpleHelperService asyncServiceArea;
  private final SimpleHelperService asyncVRP;
  private final SimpleHelperService closestFacility;
  private final SimpleHelperService elevation;
  private final SimpleHelperService elevationSync;
  private final SimpleHelperService geoenrichment;
  private final SimpleHelperService geometry;
  private final SimpleHelperService hydrology;
  private final SimpleHelperService locationTracking;
  private final SimpleHelperService printTask;
  private final SimpleHelperService route;
  private final SimpleHelperService serviceArea;
  private final SimpleHelperService syncVRP;
  private final SimpleHelperService traffic;
  private final List<ElevationServiceInfo> defaultElevationLayers;
  private final List<GeocodeServiceInfo> geocode;

  public HelperServices(SimpleHelperService analysis, SimpleHelperService asyncClosestFacility,
      SimpleHelperService asyncLocationAllocation, SimpleHelperService asyncODCostMatrix, SimpleHelperService asyncRoute,
      SimpleHelperService asyncServiceArea, SimpleHelperService asyncVRP, SimpleHelperService closestFacility,
      SimpleHelperService elevation, SimpleHelperService elevationSync, SimpleHelperService geoenrichment,
      SimpleHelperService geometry, SimpleHelperService hydrology, SimpleHelperService locationTracking,
      SimpleHelperService printTask, SimpleHelperService route, SimpleHelperService serviceArea,
      SimpleHelperService syncVRP, SimpleHelperService traffic, List<ElevationServiceInfo> defaultElevationLayers,
      List<GeocodeServiceInfo> geocode, Map<String, Object> unsupportedJson, Map<String, Object> unknownJson) {
    this.analysis = analysis;
    this.asyncClosestFacility = asyncClosestFacility;
    this.asyncLocationAllocation = asyncLocationAllocation;
    this.asyncODCostMatrix = asyncODCostMatrix;
    this.asyncRoute = asyncRoute;
    this.asyncServiceArea = asyncServiceArea;
    this.asyncVRP = asyncVRP;
    this.closestFacility = closestFacility;
    this.elevation = elevation;
    this.elevationSync = elevationSync;
    this.geoenrichment = geoenrichment;
    this.geometry = geometry;
    this.hydrology = hydrology;
    this.locationTracking = locationTracking;
    this.printTask = printTask;
    this.route = route;
    this.serviceArea = serviceArea;
    this.syncVRP = syncVRP;
    this.traffic = traffic;
    this.defaultElevationLayers = defaultElevationLayers;
    this.geocode = geocode;
    setJsonMaps(unsupportedJson, unknownJson);
  }

  /**
   * Only these three getters exist here; the SDK's class has a getter for each helper service.
   */
  public SimpleHelperService getGeometryService() {
    return geometry;
  }

  public SimpleHelperService getRouteService() {
    return route;
  }

  public List<GeocodeServiceInfo> getGeocodeServices() {
    return geocode;
  }
}
