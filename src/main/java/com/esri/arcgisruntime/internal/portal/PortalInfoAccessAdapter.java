package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.PortalInfo;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * GSON adapter to handle deserialization of a {@link PortalInfo.Access}
 */
public final class PortalInfoAccessAdapter implements JsonDeserializer<PortalInfo.Access> {

  public PortalInfoAccessAdapter() {
  }

  @Override
  public PortalInfo.Access deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    String jsonString = json.toString();
    // A value of two characters or fewer, such as an empty Json string, falls through to UNKNOWN.
    if (jsonString.length() > 2) { // strip the surrounding quotes
      jsonString = jsonString.substring(1, jsonString.length() - 1);
      // This is an exact, case-sensitive comparison against each constant's toString(), without
      // unescaping.
      for (PortalInfo.Access enumValue : PortalInfo.Access.values()) {
        if (enumValue.toString().equals(jsonString)) {
          return enumValue;
        }
      }
    }
    // values that match no constant map to the unknown value
    return PortalInfo.Access.UNKNOWN;
  }
}
