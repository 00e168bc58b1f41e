/*
 * Converts between a portal info JSON object and a PortalInfo, in both directions, for Gson.
 * Deserialization walks the object's entries once. Each recognised key becomes a typed local, and
 * every other entry is set aside. The leftovers are then split using UNSUPPORTED_PROPERTY_NAMES,
 * and the locals, both maps and the original JSON text go to the PortalInfo constructor.
 * Serialization converts through a private Gson that carries the nested-type adapters, then passes
 * the source and the resulting tree to addUnsupportedJson.
 */
package com.esri.arcgisruntime.internal.portal;

import static com.esri.arcgisruntime.internal.portal.PortalItemUtils.getStringOrNull;
import static com.esri.arcgisruntime.internal.portal.PortalItemUtils.partitionJsonMap;
import static com.esri.arcgisruntime.internal.portal.PortalItemUtils.addUnsupportedJson;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.mapping.Basemap;
import com.esri.arcgisruntime.portal.HelperServices;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.esri.arcgisruntime.portal.SubscriptionInfo;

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
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Gson adapter that reads a portal info JSON object into a PortalInfo, keeping every known key as
 * a typed value and every other key in either the unsupported or the unknown map, and writes it
 * back out as JSON.
 */
public final class PortalInfoAdapter implements JsonSerializer<PortalInfo>, JsonDeserializer<PortalInfo> {

  /**
   * Keys in this list that are not read into typed values end up in the unsupported map; any other
   * unread key goes to the unknown map. A key that does get its own branch below (for example
   * livingAtlasGroupQuery) never reaches this list.
   */
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = {"analysisLayersGroupQuery", "appInfo", "authorizedCrossOriginDomains", "availableCredits", "backgroundImage", "canListApps", "canListData", "canListPreProvisionedItems", "canProvisionDirectPurchase", "canSignInArcGIS", "canSignInIDP", "colorSetsGroupQuery", "creditAssignments", "defaultUserCreditAssignment", "galleryTemplatesGroupQuery", "helpBase", "httpPort", "httpsPort", "layerTemplatesGroupQuery", "livingAtlasGroupQuery", "maxTokenExpirationMinutes", "metadataEditable", "metadataFormats", "orgEmail", "orgPhone", "orgUrl", "portalHostname", "portalProperties", "region", "rotatorPanels", "supportsHostedServices", "templatesGroupQuery", "units", "updateUserProfileDisabled", "useStandardizedQuery", "mfaAdmins", "contacts", "mfaEnabled", "user"};

  /**
   * Used only by serialize. It registers the Basemap, Geometry and PortalGroup adapters but not
   * this class, so serialize can convert a PortalInfo through it without looping back into itself.
   * Serializing the same object through the context would loop back.
   */
  private final Gson mGson = new GsonBuilder()
      .registerTypeAdapterFactory(new JsonUtils.AdapterFactory())
      .registerTypeAdapter(Basemap.class, new BasemapAdapter())
      .registerTypeAdapter(Geometry.class, new GeometryAdapter())
      .registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter(null))
      .create();

  /**
   * {@inheritDoc}
   */
  @Override
  public PortalInfo deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {

    // These defaults stand for a missing key. canSearchPublic, canSharePublic and commentsEnabled
    // start true, every other boolean starts false, the count starts at 0 and the object and
    // string values start null.
    PortalInfo.Access access = null;
    boolean allSSL = false;
    String basemapGalleryGroupQuery = null;
    String bingKey = null;
    boolean canSearchPublic = true;
    boolean canShareBingPublic = false;
    boolean canSharePublic = true;
    boolean commentsEnabled = true;
    // Long.MIN_VALUE marks a timestamp the JSON did not contain; modified uses the same marker.
    long created = Long.MIN_VALUE;
    String culture = null;
    String customBaseUrl = null;
    Basemap defaultBasemap = null;
    Geometry defaultExtent = null;
    String description = null;
    String devBasemapGalleryGroupQuery = null;
    // Starts empty rather than null, so JSON without featuredGroups still yields a PortalInfo with
    // an empty list.
    List<PortalGroup> featuredGroups = new ArrayList<>();
    String featuredItemsGroupQuery = null;
    HelperServices helperServices = null;
    String homePageFeaturedContent = null;
    int homePageFeaturedContentCount = 0;
    String id = null;
    String ipCntryCode = null;
    boolean isPortal = false;
    boolean isReadOnly = false;
    String livingAtlasGroupQuery = null;
    long modified = Long.MIN_VALUE;
    String name = null;
    Portal.Mode portalMode = null;
    String portalName = null;
    String portalThumbnail = null;
    String readOnlyMessage = null;
    boolean showHomePageDescription = false;
    String stylesGroupQuery = null;
    SubscriptionInfo subscriptionInfo = null;
    boolean supportsOAuth = false;
    String symbolSetsGroupQuery = null;
    String thumbnail = null;
    String urlKey = null;
    Basemap defaultVectorBasemap = null;
    boolean useVectorBasemaps = false;
    String vectorBasemapGalleryGroupQuery = null;

    // Key order in the JSON does not matter. Each entry is compared against every recognised name
    // and lands either in exactly one local or in the leftover map.
    final Set<Map.Entry<String, JsonElement>> elements = json.getAsJsonObject().entrySet();
    // Holds every entry that has no branch of its own, keyed by name, for the split after the
    // loop.
    final Map<String, JsonElement> remainingElements = new Hashtable<>(elements.size());

    for (final Map.Entry<String, JsonElement> entry : elements) {
      if (entry.getKey().equals("access")) {
        // Nested objects and enums go through the context, so whatever adapters the calling Gson
        // has registered for those types decide how they are read.
        access = context.deserialize(entry.getValue(), PortalInfo.Access.class);
      } else if (entry.getKey().equals("allSSL")) {
        // Boolean and numeric keys are read with the getAs methods and so expect a JSON primitive
        // of a matching kind; string keys go through getStringOrNull instead.
        allSSL = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("basemapGalleryGroupQuery")) {
        basemapGalleryGroupQuery = getStringOrNull(entry);
      } else if (entry.getKey().equals("bingKey")) {
        bingKey = getStringOrNull(entry);
      } else if (entry.getKey().equals("canSearchPublic")) {
        canSearchPublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("canShareBingPublic")) {
        canShareBingPublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("canSharePublic")) {
        canSharePublic = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("commentsEnabled")) {
        commentsEnabled = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("created")) {
        created = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("culture")) {
        culture = getStringOrNull(entry);
      } else if (entry.getKey().equals("customBaseUrl")) {
        customBaseUrl = getStringOrNull(entry);
      } else if (entry.getKey().equals("defaultBasemap")) {
        defaultBasemap = context.deserialize(entry.getValue(), Basemap.class);
      } else if (entry.getKey().equals("defaultExtent")) {
        defaultExtent = context.deserialize(entry.getValue(), Geometry.class);
      } else if (entry.getKey().equals("description")) {
        description = getStringOrNull(entry);
      } else if (entry.getKey().equals("devBasemapGalleryGroupQuery")) {
        devBasemapGalleryGroupQuery = getStringOrNull(entry);
      } else if (entry.getKey().equals("featuredGroups")) {
        // The array is copied element by element into the list prepared above, so the list keeps
        // the JSON array's order.
        PortalGroup[] groups = context.deserialize(entry.getValue(), PortalGroup[].class);
        for (PortalGroup group : groups) {
          featuredGroups.add(group);
        }
      } else if (entry.getKey().equals("featuredItemsGroupQuery")) {
        featuredItemsGroupQuery = getStringOrNull(entry);
      } else if (entry.getKey().equals("helperServices")) {
        helperServices = context.deserialize(entry.getValue(), HelperServices.class);
      } else if (entry.getKey().equals("homePageFeaturedContent")) {
        homePageFeaturedContent = getStringOrNull(entry);
      } else if (entry.getKey().equals("homePageFeaturedContentCount")) {
        homePageFeaturedContentCount = entry.getValue().getAsInt();
      } else if (entry.getKey().equals("id")) {
        id = getStringOrNull(entry);
      } else if (entry.getKey().equals("ipCntryCode")) {
        ipCntryCode = getStringOrNull(entry);
      } else if (entry.getKey().equals("isPortal")) {
        isPortal = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("isReadOnly")) {
        isReadOnly = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("livingAtlasGroupQuery")) {
        livingAtlasGroupQuery = getStringOrNull(entry);
      } else if (entry.getKey().equals("modified")) {
        modified = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("name")) {
        name = getStringOrNull(entry);
      } else if (entry.getKey().equals("portalMode")) {
        portalMode = context.deserialize(entry.getValue(), Portal.Mode.class);
      } else if (entry.getKey().equals("portalName")) {
        portalName = getStringOrNull(entry);
      } else if (entry.getKey().equals("portalThumbnail")) {
        portalThumbnail = getStringOrNull(entry);
      } else if (entry.getKey().equals("readOnlyMessage")) {
        readOnlyMessage = getStringOrNull(entry);
      } else if (entry.getKey().equals("showHomePageDescription")) {
        showHomePageDescription = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("stylesGroupQuery")) {
        stylesGroupQuery = getStringOrNull(entry);
      } else if (entry.getKey().equals("subscriptionInfo")) {
        subscriptionInfo = context.deserialize(entry.getValue(), SubscriptionInfo.class);
      } else if (entry.getKey().equals("supportsOAuth")) {
        supportsOAuth = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("symbolSetsGroupQuery")) {
        symbolSetsGroupQuery = getStringOrNull(entry);
      } else if (entry.getKey().equals("thumbnail")) {
        thumbnail = getStringOrNull(entry);
      } else if (entry.getKey().equals("urlKey")) {
        urlKey = getStringOrNull(entry);
      } else if (entry.getKey().equals("defaultVectorBasemap")) {
        defaultVectorBasemap = context.deserialize(entry.getValue(), Basemap.class);
      } else if (entry.getKey().equals("useVectorBasemaps")) {
        useVectorBasemaps = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("vectorBasemapGalleryGroupQuery")) {
        vectorBasemapGalleryGroupQuery = getStringOrNull(entry);
      } else {
        // Only names without a branch above reach this map. A listed name that has its own branch
        // is consumed by that branch and is never stored here.
        remainingElements.put(entry.getKey(), entry.getValue());
      }
    }
    final Map<String, Object> unsupportedJson = new HashMap<>(remainingElements.size());
    Map<String, Object> unknownJson = new HashMap<>(remainingElements.size());
    // Per the field's rule, leftover names found in UNSUPPORTED_PROPERTY_NAMES go to
    // unsupportedJson and all others go to unknownJson. For example, a leftover region goes to the
    // first map, while a name not on the list goes to the second.
    partitionJsonMap(UNSUPPORTED_PROPERTY_NAMES, remainingElements, unsupportedJson, unknownJson);

    // Arguments are positional and must follow the constructor's parameter order exactly. Many
    // neighbours share a type (runs of Strings and booleans), so a swapped pair would still
    // compile. The unmodified input text is passed last.
    return new PortalInfo(access, allSSL, basemapGalleryGroupQuery, bingKey, canSearchPublic, canShareBingPublic, canSharePublic, commentsEnabled, created, culture, customBaseUrl, defaultBasemap, defaultExtent, description, devBasemapGalleryGroupQuery, featuredGroups, featuredItemsGroupQuery, helperServices, homePageFeaturedContent, homePageFeaturedContentCount, id, ipCntryCode, isPortal, isReadOnly, livingAtlasGroupQuery, modified, name, portalMode, portalName, portalThumbnail, readOnlyMessage, showHomePageDescription, stylesGroupQuery, subscriptionInfo, supportsOAuth, symbolSetsGroupQuery, thumbnail, urlKey, defaultVectorBasemap, useVectorBasemaps, vectorBasemapGalleryGroupQuery, unsupportedJson, unknownJson, json.toString());
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public JsonElement serialize(PortalInfo src, Type typeOfSrc, JsonSerializationContext context) {
    // The cast assumes the private Gson produces an object tree for a PortalInfo.
    JsonObject pojoObject = (JsonObject) mGson.toJsonTree(src);
    // Runs after the typed fields are in place because it writes into the same pojoObject that is
    // returned.
    addUnsupportedJson(src, pojoObject);
    return pojoObject;
  }

}
