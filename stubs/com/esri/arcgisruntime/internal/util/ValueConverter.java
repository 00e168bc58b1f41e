// Stand-in for the map SDK (not served; README "Stand-ins"): turns Java values into core elements, arrays and dictionaries and back; the core elements hold the values.
package com.esri.arcgisruntime.internal.util;

import java.util.Map;

import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreDictionary;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.mapping.GeoElement;

public final class ValueConverter {
  private ValueConverter() {
  }

  public static <K, V> CoreDictionary toCoreDictionary(Map<?, ?> map, Class<K> keyType, Class<V> valueType) {
    CoreDictionary dictionary = new CoreDictionary();
    for (Map.Entry<?, ?> entry : map.entrySet()) {
      dictionary.getValues().put(keyType.cast(entry.getKey()).toString(), valueType.cast(entry.getValue()));
    }
    return dictionary;
  }

  public static <T> CoreArray toCoreArray(Iterable<? extends T> values, Class<T> type) {
    CoreArray array = new CoreArray();
    for (T value : values) {
      array.add(new CoreElement(type.cast(value)));
    }
    return array;
  }

  public static Object toJavaValue(CoreElement element) {
    return element == null ? null : element.getValue();
  }

  public static CoreElement toCoreGeoElement(GeoElement geoElement) {
    return new CoreElement(geoElement);
  }
}
