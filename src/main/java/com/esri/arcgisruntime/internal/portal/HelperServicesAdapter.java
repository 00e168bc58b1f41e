/*
 * Converts the portal's helper-services JSON object to a HelperServices and back. deserialize
 * walks the top-level entries once. Each recognised service key goes to its own
 * SimpleHelperService variable, and the two list keys are appended to lists. Every other key is
 * kept in a leftover map, which PortalItemUtils.partitionJsonMap splits into unsupportedProperties
 * and unknownJson before everything goes to the constructor. serialize builds the base tree from
 * the object with its own Gson and then merges the stored leftovers back through
 * PortalItemUtils.addUnsupportedJson, so keys this adapter does not know survive a read and write
 * round trip.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.portal.ElevationServiceInfo;
import com.esri.arcgisruntime.portal.GeocodeServiceInfo;
import com.esri.arcgisruntime.portal.HelperServices;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GSON adapter to handle serialization/deserialization of a {@link HelperServices}
 */
public final class HelperServicesAdapter implements JsonSerializer<HelperServices>, JsonDeserializer<HelperServices> {
  /**
   * Built once per adapter and used only by serialize to turn the object's fields into a tree.
   */
  private final Gson mGson;

  // This array determines the names of unsupported properties (if any), to be stored in non-supported hash map fields.
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = new String[]{};

  public HelperServicesAdapter() {
    // The registered JsonUtils.AdapterFactory is applied to every object written by this Gson instance.
    mGson = new GsonBuilder().registerTypeAdapterFactory(new JsonUtils.AdapterFactory()).create();
  }

  @Override
  public HelperServices deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Create empty objects to be populated during deserialization
    List<ElevationServiceInfo> defaultElevationServiceInfoList = new ArrayList<>();
    // Both lists start empty, not null, so an absent key yields an empty list.
    List<GeocodeServiceInfo> geocodeServiceInfoList = new ArrayList<>();

    // Create temp variables for parsed properties
    HelperServices.SimpleHelperService analysisHelperService = null;
    // Each service stays null unless its exact key appears.
    HelperServices.SimpleHelperService asyncClosestFacilityService = null;
    HelperServices.SimpleHelperService asyncLocationAllocationService = null;
    HelperServices.SimpleHelperService asyncODCostMatrixService = null;
    HelperServices.SimpleHelperService asyncRouteService = null;
    HelperServices.SimpleHelperService asyncServiceAreaService = null;
    HelperServices.SimpleHelperService asyncVrpService = null;
    HelperServices.SimpleHelperService closestFacilityService = null;
    HelperServices.SimpleHelperService elevationService = null;
    HelperServices.SimpleHelperService elevationSyncService = null;
    HelperServices.SimpleHelperService geoenrichmentService = null;
    HelperServices.SimpleHelperService geometryService = null;
    HelperServices.SimpleHelperService hydrologyService = null;
    HelperServices.SimpleHelperService locationTrackingService = null;
    HelperServices.SimpleHelperService printTaskService = null;
    HelperServices.SimpleHelperService routeService = null;
    HelperServices.SimpleHelperService serviceAreaService = null;
    HelperServices.SimpleHelperService syncVrpService = null;
    HelperServices.SimpleHelperService trafficService = null;

    // Place in a temporary map any unsupported properties that occur in the Json data, so they can be preserved when object is
    // re-written to Json
    Set<Map.Entry<String, JsonElement>> entrySet = json.getAsJsonObject().entrySet();
    // Sized to the entry count, which is an upper bound on how many entries can be left over.
    Map<String, JsonElement> tempRemainingJsonData = new Hashtable<>(entrySet.size());

    // Read each entry in the Json
    for (Map.Entry<String, JsonElement> item : entrySet) {
      // Keys are matched exactly and are case-sensitive, so "Geometry" falls through to the
      // leftover map.
      String itemKey = item.getKey();
      // Parse Json known properties of a HelperServices
      if (itemKey.equals("analysis")) {
        // Nested values are decoded through the caller's context, so any adapters registered with
        // that Gson apply to them.
        analysisHelperService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("asyncClosestFacility")) {
        asyncClosestFacilityService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("asyncLocationAllocation")) {
        asyncLocationAllocationService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("asyncODCostMatrix")) {
        asyncODCostMatrixService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("asyncRoute")) {
        asyncRouteService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("asyncServiceArea")) {
        asyncServiceAreaService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("asyncVRP")) {
        asyncVrpService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("closestFacility")) {
        closestFacilityService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("elevation")) {
        elevationService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("elevationSync")) {
        elevationSyncService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("geoenrichment")) {
        geoenrichmentService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("geometry")) {
        geometryService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("hydrology")) {
        hydrologyService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("locationTracking")) {
        locationTrackingService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("printTask")) {
        printTaskService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("route")) {
        routeService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("serviceArea")) {
        serviceAreaService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("syncVRP")) {
        syncVrpService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("traffic")) {
        trafficService = context.deserialize(item.getValue(), HelperServices.SimpleHelperService.class);
      } else if (itemKey.equals("defaultElevationLayers")) {
        // The decoded array is copied into the list with addAll, which keeps the list mutable and
        // non-null.
        defaultElevationServiceInfoList.addAll(Arrays.asList(
            (ElevationServiceInfo[]) context.deserialize(item.getValue(), ElevationServiceInfo[].class)));
      } else if (itemKey.equals("geocode")) {
        // Same handling as the elevation layers: a JSON array decoded as an array, then appended.
        geocodeServiceInfoList.addAll(Arrays.asList(
            (GeocodeServiceInfo[]) context.deserialize(item.getValue(), GeocodeServiceInfo[].class)));
      } else {
        // Persist any unsupported value to temp map (this is so that it will not be lost when written back to Json
        // during serialization)
        tempRemainingJsonData.put(itemKey, item.getValue());
      }
    }

    // Maps that receive the remaining Json data, split into unsupported properties and raw Json
    Map<String, Object> unsupportedProperties = new HashMap<>(tempRemainingJsonData.size());
    // Both maps are sized to the leftover count, since neither can hold more entries than that.
    Map<String, Object> unknownJson = new HashMap<>(tempRemainingJsonData.size());

    // With an empty name list, every leftover key is expected to land in unknownJson rather
    // than unsupportedProperties.
    PortalItemUtils.partitionJsonMap(UNSUPPORTED_PROPERTY_NAMES, tempRemainingJsonData, unsupportedProperties, unknownJson);

    // The arguments are positional, and all nineteen services share one type, so a swapped
    // argument still compiles. The order must match the HelperServices constructor exactly.
    return new HelperServices(analysisHelperService, asyncClosestFacilityService, asyncLocationAllocationService,
        asyncODCostMatrixService, asyncRouteService, asyncServiceAreaService, asyncVrpService, closestFacilityService,
        elevationService, elevationSyncService, geoenrichmentService, geometryService, hydrologyService, locationTrackingService,
        printTaskService, routeService, serviceAreaService, syncVrpService, trafficService, defaultElevationServiceInfoList,
        geocodeServiceInfoList, unsupportedProperties, unknownJson);
  }

  /**
   * The tree from mGson is cast to JsonObject, which assumes the object serializes as a JSON
   * object. The leftovers are merged into that tree afterwards so they appear in the output.
   */
  @Override
  public JsonElement serialize(HelperServices src, Type typeOfSrc, JsonSerializationContext context) {
    final JsonObject json = (JsonObject) mGson.toJsonTree(src);
    PortalItemUtils.addUnsupportedJson(src, json);

    return json;
  }
}
