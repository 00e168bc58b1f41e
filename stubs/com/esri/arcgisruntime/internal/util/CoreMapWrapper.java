// Stand-in for the map SDK (not served; README "Stand-ins"): a read view of a core dictionary as a Map.
package com.esri.arcgisruntime.internal.util;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import com.esri.arcgisruntime.internal.jni.CoreDictionary;

public final class CoreMapWrapper<V> extends AbstractMap<String, V> {
  private final CoreDictionary mDictionary;

  public CoreMapWrapper(CoreDictionary dictionary) {
    mDictionary = dictionary;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Set<Map.Entry<String, V>> entrySet() {
    return mDictionary == null ? Collections.<Map.Entry<String, V>>emptySet()
        : (Set<Map.Entry<String, V>>) (Set<?>) mDictionary.getValues().entrySet();
  }
}
