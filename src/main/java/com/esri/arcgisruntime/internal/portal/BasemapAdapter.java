package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.mapping.Basemap;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * GSON adapter to handle deserialization of a {@link Basemap}
 */
public final class BasemapAdapter implements JsonDeserializer<Basemap> {

  public BasemapAdapter() {
  }

  /**
   * The Json element is re-serialized to text and parsed again by Basemap.fromJson.
   */
  @Override
  public Basemap deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Build the basemap from its raw Json text
    return Basemap.fromJson(json.toString());
  }
}
