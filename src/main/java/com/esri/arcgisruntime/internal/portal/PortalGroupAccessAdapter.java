package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.PortalGroup;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * GSON adapter to handle deserialization of a {@link PortalGroup.Access}
 */
public final class PortalGroupAccessAdapter implements JsonDeserializer<PortalGroup.Access> {

  public PortalGroupAccessAdapter() {
  }

  @Override
  public PortalGroup.Access deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    String jsonString = json.toString();
    // A value of two characters or fewer, such as an empty string "\"\"", maps to UNKNOWN. This
    // assumes a Json string primitive; escaped characters stay escaped and will not match.
    if (jsonString.length() > 2) { // strip the surrounding quotes
      jsonString = jsonString.substring(1, jsonString.length() - 1);
      // Matching compares each constant's toString() with the raw Json text, and the comparison is
      // case sensitive.
      for (PortalGroup.Access enumValue : PortalGroup.Access.values()) {
        if (enumValue.toString().equals(jsonString)) {
          return enumValue;
        }
      }
    }
    // values that match no constant map to the unknown value
    return PortalGroup.Access.UNKNOWN;
  }
}
