package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.portal.PortalGroup;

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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * GSON adapter to handle serialization/deserialization of a {@link PortalGroup}
 */
public final class PortalGroupAdapter implements JsonSerializer<PortalGroup>, JsonDeserializer<PortalGroup> {
  /**
   * Separate Gson instance so that serialize() does not re-enter this adapter.
   */
  private final Gson mGson;

  // This is the instance to populate during deserialization (if passed in)
  private final PortalGroup mPortalGroup;

  // This array determines the names of unsupported properties (if any), to be stored in non-supported hash map fields.
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = new String[]{
      "isFav",
      "userMembership",
  };

  /**
   * A non-null group is filled in place by deserialize; null makes each deserialize call create a
   * new PortalGroup.
   */
  public PortalGroupAdapter(PortalGroup portalGroup) {
    mPortalGroup = portalGroup;
    mGson = new GsonBuilder().registerTypeAdapterFactory(new JsonUtils.AdapterFactory()).create();
  }

  @Override
  public PortalGroup deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Create empty objects to be populated during deserialization
    List<String> tags = new ArrayList<>();

    // Create temp variables for parsed properties
    PortalGroup.Access access = null;
    String description = null;
    // Long.MIN_VALUE marks a timestamp absent from the Json, so it can be told apart from a real
    // value of 0.
    long created = Long.MIN_VALUE;
    String id = null;
    // Missing boolean keys default to false.
    boolean isInvitationOnly = false;
    boolean isViewOnly = false;
    long modified = Long.MIN_VALUE;
    String owner = null;
    String phone = null;
    String snippet = null;
    PortalGroup.SortField sortField = null;
    PortalGroup.SortOrder sortOrder = null;
    String thumbnail = null;
    String title = null;

    // Place in a temporary map any unsupported properties that occur in the Json data, so they can be preserved when object is
    // re-written to Json
    Iterator<Map.Entry<String, JsonElement>> iterator;
    Set<Map.Entry<String, JsonElement>> entrySet = json.getAsJsonObject().entrySet();
    Map<String, JsonElement> tempRemainingJsonData = new Hashtable<>(entrySet.size());

    // Read each entry in the Json
    for (iterator = entrySet.iterator(); iterator.hasNext(); ) {
      Map.Entry<String, JsonElement> entry = iterator.next();

      // Parse Json known properties of a PortalGroup
      if (entry.getKey().equals("id")) {
        // Text fields go through getStringOrNull so that a Json null yields null instead of
        // throwing.
        id = PortalItemUtils.getStringOrNull(entry);
      } else if (entry.getKey().equals("title")) {
        title = PortalItemUtils.getStringOrNull(entry);
      } else if (entry.getKey().equals("isInvitationOnly")) {
        // Boolean read through the Json element's accessor; a Json null here is not guarded as the
        // strings are.
        isInvitationOnly = entry.getValue().getAsBoolean();
      } else if (entry.getKey().equals("owner")) {
        owner = PortalItemUtils.getStringOrNull(entry);
      } else if (entry.getKey().equals("description")) {
        description = PortalItemUtils.getStringOrNull(entry);
      } else if (entry.getKey().equals("snippet")) {
        snippet = PortalItemUtils.getStringOrNull(entry);
      } else if (entry.getKey().equals("tags")) {
        // This replaces the empty default list; the raw List type gives elements typed only by
        // Gson's default handling.
        tags = context.deserialize(entry.getValue(), List.class);
      } else if (entry.getKey().equals("phone")) {
        phone = PortalItemUtils.getStringOrNull(entry);
      } else if (entry.getKey().equals("thumbnail")) {
        thumbnail = PortalItemUtils.getStringOrNull(entry);
      } else if (entry.getKey().equals("created")) {
        // Throws if the value is not numeric, since no null guard is applied here.
        created = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("modified")) {
        modified = entry.getValue().getAsLong();
      } else if (entry.getKey().equals("access")) {
        // These are routed through the context so that the registered enum adapters map unknown
        // values to UNKNOWN.
        access = context.deserialize(entry.getValue(), PortalGroup.Access.class);
      } else if (entry.getKey().equals("sortField")) {
        sortField = context.deserialize(entry.getValue(), PortalGroup.SortField.class);
      } else if (entry.getKey().equals("sortOrder")) {
        sortOrder = context.deserialize(entry.getValue(), PortalGroup.SortOrder.class);
      } else if (entry.getKey().equals("isViewOnly")) {
        isViewOnly = entry.getValue().getAsBoolean();
      } else {
        // Persist any unsupported value to temp map (this is so that it will not be lost when written back to Json
        // during serialization)
        tempRemainingJsonData.put(entry.getKey(), entry.getValue());
      }
    }

    // Maps that receive the remaining Json data, split into unsupported properties and raw Json
    Map<String, Object> unsupportedProperties = new HashMap<>(tempRemainingJsonData.size());
    Map<String, Object> unknownJson = new HashMap<>(tempRemainingJsonData.size());

    // "isFav" and "userMembership" are moved to unsupportedProperties; every other unknown key
    // stays as raw Json.
    PortalItemUtils.partitionJsonMap(UNSUPPORTED_PROPERTY_NAMES, tempRemainingJsonData, unsupportedProperties, unknownJson);

    PortalGroup portalGroup = mPortalGroup;
    if (portalGroup == null) {
      portalGroup = new PortalGroup();
    }
    // The argument order must match populateProperties exactly; several arguments share the same
    // type.
    portalGroup.populateProperties(
        id,
        title,
        owner,
        description,
        phone,
        snippet,
        thumbnail,
        sortField,
        sortOrder,
        tags,
        created,
        modified,
        access,
        isInvitationOnly,
        isViewOnly,
        unsupportedProperties,
        unknownJson);

    return portalGroup;
  }

  @Override
  public JsonElement serialize(PortalGroup src, Type typeOfSrc, JsonSerializationContext context) {
    // After the tree is built, retained unsupported Json is merged back in so unknown keys survive
    // a round trip.
    final JsonObject json = (JsonObject) mGson.toJsonTree(src);
    PortalItemUtils.addUnsupportedJson(src, json);

    return json;
  }
}
