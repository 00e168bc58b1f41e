/*
 * Maps UnitSystem to and from the JSON strings english and metric.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.UnitSystem;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class UnitSystemAdapter implements JsonSerializer<UnitSystem>, JsonDeserializer<UnitSystem> {

  /**
   * Wire name for IMPERIAL; reading compares it without regard to letter case.
   */
  private static final String SERIALIZED_NAME_IMPERIAL = "english";
  private static final String SERIALIZED_NAME_METRIC = "metric";

  @Override
  public UnitSystem deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
    final String jsonText = json.toString();
    // Unlike the access and role adapters, there is no UNKNOWN fallback: text other than the two
    // names, or text of two characters or fewer, yields null. For example, Metric in quotes maps
    // to METRIC.
    UnitSystem result = null;
    if (jsonText.length() > 2) {
      final String unitsText = jsonText.substring(1, jsonText.length() - 1);
      if (SERIALIZED_NAME_IMPERIAL.equalsIgnoreCase(unitsText)) {
        result = UnitSystem.IMPERIAL;
      } else if (SERIALIZED_NAME_METRIC.equalsIgnoreCase(unitsText)) {
        result = UnitSystem.METRIC;
      }
    }
    return result;
  }

  @Override
  public JsonElement serialize(final UnitSystem src, final Type typeOfSrc, final JsonSerializationContext context) {
    String value = null;
    // Writes the lowercase constants, so a value read as Metric is written back as metric.
    switch (src) {
      case IMPERIAL:
        value = SERIALIZED_NAME_IMPERIAL;
        break;
      case METRIC:
        value = SERIALIZED_NAME_METRIC;
        break;
    }
    return new JsonPrimitive(value);
  }

}
