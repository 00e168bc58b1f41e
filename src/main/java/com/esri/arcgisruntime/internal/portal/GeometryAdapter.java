package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.geometry.Geometry;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * GSON adapter to handle deserialization of a {@link com.esri.arcgisruntime.geometry.Geometry}
 */
public final class GeometryAdapter implements JsonDeserializer<Geometry> {

  public GeometryAdapter() {
  }

  /**
   * The element is re-serialized to text and handed to Geometry.fromJson, which determines the
   * geometry type.
   */
  @Override
  public Geometry deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    // Build the geometry from its raw Json text
    return Geometry.fromJson(json.toString());
  }
}
