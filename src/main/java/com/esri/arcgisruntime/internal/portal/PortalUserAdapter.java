/*
 * Converts a portal user JSON object to and from a PortalUser for Gson. deserialize reads each
 * entry once, keeping recognised keys as typed locals (some under other names) and setting the
 * rest aside. It splits the leftovers by UNSUPPORTED_PROPERTY_NAMES and hands everything to
 * populateProperties on the target user. serialize converts through a private Gson that carries
 * the group, privilege and unit adapters, then lets addUnsupportedJson work on the result.
 */
package com.esri.arcgisruntime.internal.portal;

import static com.esri.arcgisruntime.internal.portal.PortalItemUtils.getStringOrNull;
import static com.esri.arcgisruntime.internal.portal.PortalItemUtils.addUnsupportedJson;

import com.esri.arcgisruntime.UnitSystem;
import com.esri.arcgisruntime.internal.util.JsonUtils;
import com.esri.arcgisruntime.portal.PortalGroup;
import com.esri.arcgisruntime.portal.PortalPrivilege;
import com.esri.arcgisruntime.portal.PortalUser;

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
 * Gson adapter for PortalUser. It fills either the user given at construction or a new one, and
 * keeps unread keys split into unsupported and unknown maps.
 */
public final class PortalUserAdapter implements JsonSerializer<PortalUser>, JsonDeserializer<PortalUser> {

  /**
   * Keys in this list that are not read into typed values go to the unsupported map; all other
   * unread keys go to the unknown map.
   */
  private static final String[] UNSUPPORTED_PROPERTY_NAMES = {"availableCredits",
    "assignedCredits",
    "firstName",
    "lastName",
    "preferredView",
    "idpUsername",
    "lastLogin",
    "mfaEnabled",
    "storageUsage",
    "storageQuota",
    "roleId",
    "disabled",
    "culture",
    "region",
    "provider"};

  /**
   * Used only by serialize. This adapter is not registered on it, so converting a PortalUser
   * through it does not call serialize again, as going through the context would.
   */
  private final Gson mGson = new GsonBuilder()
    .registerTypeAdapterFactory(new JsonUtils.AdapterFactory())
    .registerTypeAdapter(PortalGroup.class, new PortalGroupAdapter(null))
    .registerTypeAdapter(PortalPrivilege.class, new PortalPrivilegeAdapter())
    .registerTypeAdapter(UnitSystem.class, new UnitSystemAdapter())
    .create();

  /**
   * May be null. When it is set, every deserialize call writes into this same object and returns
   * it, so parsing a second user overwrites the first.
   */
  private final PortalUser mPortalUser;

  public PortalUserAdapter(final PortalUser portalUser) {
    mPortalUser = portalUser;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public PortalUser deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    // Parse the elements of the element into properties.
    List<String> tags = new ArrayList<>();
    String username = null;
    String fullName = null;
    String description = null;
    String email = null;
    String favoriteGroupId = null;
    String memberOfOrgId = null;
    PortalUser.Access access = null;
    PortalUser.Role role = null;
    // Lists start empty, so a user whose JSON lacks privileges or groups gets empty lists rather
    // than null.
    List<PortalPrivilege> privileges = new ArrayList<>();
    UnitSystem unitSystem = null;
    String thumbnail = null;
    // Long.MIN_VALUE marks a created or modified key that the JSON did not contain.
    long creationDate = Long.MIN_VALUE;
    long modificationDate = Long.MIN_VALUE;
    List<PortalGroup> groups = new ArrayList<>();

    final Set<Map.Entry<String, JsonElement>> individualNameValuePairs = json.getAsJsonObject().entrySet();
    // Holds each entry without a branch of its own for the split after the loop.
    final Map<String, JsonElement> remainingElements = new Hashtable<>(individualNameValuePairs.size());

    // Each entry is compared against the recognised names and ends up either in one local or in
    // the leftover map; key order in the JSON does not matter.
    for (final Iterator<Map.Entry<String, JsonElement>> jsonIterator = individualNameValuePairs.iterator(); jsonIterator.hasNext(); ) {
      final Map.Entry<String, JsonElement> individualNameValuePair = jsonIterator.next();
      if (individualNameValuePair.getKey().equals("username")) {
        username = getStringOrNull(individualNameValuePair);
      } else if (individualNameValuePair.getKey().equals("fullName")) {
        fullName = getStringOrNull(individualNameValuePair);
      } else if (individualNameValuePair.getKey().equals("description")) {
        description = getStringOrNull(individualNameValuePair);
      } else if (individualNameValuePair.getKey().equals("email")) {
        email = getStringOrNull(individualNameValuePair);
      } else if (individualNameValuePair.getKey().equals("favGroupId")) {
        // The JSON key favGroupId is stored as favoriteGroupId, and orgId further down is stored
        // as memberOfOrgId.
        favoriteGroupId = getStringOrNull(individualNameValuePair);
      } else if (individualNameValuePair.getKey().equals("access")) {
        access = context.deserialize(individualNameValuePair.getValue(), PortalUser.Access.class);
      } else if (individualNameValuePair.getKey().equals("orgId")) {
        memberOfOrgId = getStringOrNull(individualNameValuePair);
      } else if (individualNameValuePair.getKey().equals("role")) {
        role = context.deserialize(individualNameValuePair.getValue(), PortalUser.Role.class);
      } else if (individualNameValuePair.getKey().equals("privileges")) {
        // Read as an array through the context, so each element uses whatever PortalPrivilege
        // adapter the calling Gson has, then copied into the list in array order.
        PortalPrivilege[] privilegeArray = context.deserialize(individualNameValuePair.getValue(), PortalPrivilege[].class);
        for (PortalPrivilege privilege : privilegeArray) {
          privileges.add(privilege);
        }
      } else if (individualNameValuePair.getKey().equals("units")) {
        // The JSON key is units. If the calling Gson routes UnitSystem through UnitSystemAdapter,
        // an unrecognised value comes back as null here.
        unitSystem = context.deserialize(individualNameValuePair.getValue(), UnitSystem.class);
      } else if (individualNameValuePair.getKey().equals("tags")) {
        // Replaces the empty default with a raw List, so Gson builds each element from its JSON
        // kind; a JSON array of strings yields String elements.
        tags = context.deserialize(individualNameValuePair.getValue(), List.class);
      } else if (individualNameValuePair.getKey().equals("thumbnail")) {
        thumbnail = getStringOrNull(individualNameValuePair);
      } else if (individualNameValuePair.getKey().equals("created")) {
        creationDate = individualNameValuePair.getValue().getAsLong();
      } else if (individualNameValuePair.getKey().equals("modified")) {
        modificationDate = individualNameValuePair.getValue().getAsLong();
      } else if (individualNameValuePair.getKey().equals("groups")) {
        PortalGroup[] groupArray = context.deserialize(individualNameValuePair.getValue(), PortalGroup[].class);
        for (PortalGroup group : groupArray) {
          groups.add(group);
        }
      } else {
        remainingElements.put(individualNameValuePair.getKey(), individualNameValuePair.getValue());
      }
    }
    final Map<String, Object> unsupportedJson = new HashMap<>(remainingElements.size());
    Map<String, Object> unknownJson = new HashMap<>(remainingElements.size());
    // Leftover names on the list, such as firstName, go to unsupportedJson; any other name goes to
    // unknownJson.
    PortalItemUtils.partitionJsonMap(UNSUPPORTED_PROPERTY_NAMES, remainingElements, unsupportedJson, unknownJson);

    // Falls back to a fresh PortalUser when no target was given at construction.
    PortalUser portalUser = mPortalUser;
    if (portalUser == null) {
      portalUser = new PortalUser();
    }
    // Arguments are positional, and their order differs from the declarations above (thumbnail
    // comes before access here), so any change must follow populateProperties' parameter list.
    portalUser.populateProperties(username,
      fullName,
      description,
      email,
      favoriteGroupId,
      memberOfOrgId,
      thumbnail,
      access,
      role,
      unitSystem,
      privileges,
      tags,
      creationDate,
      modificationDate,
      groups,
      unsupportedJson,
      unknownJson);
    return portalUser;
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public JsonElement serialize(final PortalUser src, final Type typeOfSrc, final JsonSerializationContext context) {
    // The cast assumes the private Gson yields an object tree, which addUnsupportedJson then
    // writes into before it is returned.
    JsonObject pojoObject = (JsonObject) mGson.toJsonTree(src);
    addUnsupportedJson(src, pojoObject);
    return pojoObject;
  }

}
