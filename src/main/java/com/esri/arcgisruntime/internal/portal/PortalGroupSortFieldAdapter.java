package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.portal.PortalGroup;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * GSON adapter to handle deserialization of a {@link PortalGroup.SortField}
 */
public final class PortalGroupSortFieldAdapter implements JsonDeserializer<PortalGroup.SortField> {

  public PortalGroupSortFieldAdapter() {
  }

  @Override
  public PortalGroup.SortField deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    String jsonString = json.toString();
    // This assumes the value is a quoted Json string; a value of two characters or fewer, such as
    // "\"\"", maps to UNKNOWN.
    if (jsonString.length() > 2) { // strip the surrounding quotes
      jsonString = jsonString.substring(1, jsonString.length() - 1);
      // This is an exact, case-sensitive match of toString() against the unquoted text, with
      // escape sequences left unprocessed.
      for (PortalGroup.SortField enumValue : PortalGroup.SortField.values()) {
        if (enumValue.toString().equals(jsonString)) {
          return enumValue;
        }
      }
    }
    // values that match no constant map to the unknown value
    return PortalGroup.SortField.UNKNOWN;
  }
}
