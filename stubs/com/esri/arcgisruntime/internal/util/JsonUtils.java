// Stand-in for the map SDK (not served; README "Stand-ins"): the SDK's Gson helpers: reads JSON into the SDK's classes, and adapts enums and objects that keep unknown keys.
package com.esri.arcgisruntime.internal.util;

import java.io.IOException;
import java.util.Map;

import com.esri.arcgisruntime.io.JsonSerializable;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

public final class JsonUtils {
  private static final Gson GSON = new Gson();

  private JsonUtils() {
  }

  public static <T> T fromJson(String json, Class<T> type) {
    return GSON.fromJson(json, type);
  }

  /**
   * Enums are written and read as their toString text (unmatched text reads as null); a
   * JsonSerializable is written field by field with its unknown JSON keys added back.
   */
  public static final class AdapterFactory implements TypeAdapterFactory {
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> type) {
      final Class<? super T> raw = type.getRawType();
      if (raw.isEnum()) {
        return new TypeAdapter<T>() {
          @Override
          public void write(JsonWriter out, T value) throws IOException {
            out.value(value == null ? null : value.toString());
          }

          @Override
          public T read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
              in.nextNull();
              return null;
            }
            String text = in.nextString();
            for (Object constant : raw.getEnumConstants()) {
              if (constant.toString().equals(text)) {
                return (T) constant;
              }
            }
            return null;
          }
        };
      }
      if (!JsonSerializable.class.isAssignableFrom(raw)) {
        return null;
      }
      final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
      return new TypeAdapter<T>() {
        @Override
        public void write(JsonWriter out, T value) throws IOException {
          if (value == null) {
            out.nullValue();
            return;
          }
          JsonObject json = delegate.toJsonTree(value).getAsJsonObject();
          for (Map.Entry<String, Object> entry : ((JsonSerializable) value).getUnknownJson().entrySet()) {
            json.add(entry.getKey(), gson.toJsonTree(entry.getValue()));
          }
          gson.toJson(json, out);
        }

        @Override
        public T read(JsonReader in) throws IOException {
          return delegate.read(in);
        }
      };
    }
  }
}
