package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.concurrent.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreContingentNullValue;

/**
 * A ContingentNullValue defines a "null" value that is contingent upon field values.
 */
public class ContingentNullValue extends ContingentValue {

  /**
   * Callback for the cache; false prevents duplicate registration of the wrapper being built.
   */
  private final static WrapperCache.WrapperCallback<CoreContingentNullValue, ContingentNullValue> WRAPPER_CALLBACK = coreContingentNullValue ->
      wrapNullValue(coreContingentNullValue);

  /**
   * Keeps one Java wrapper per core null value across createFromInternal calls.
   */
  private final static WrapperCache<CoreContingentNullValue, ContingentNullValue> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  // core instance wrapped by the ContingentNullValue java peer
  private final CoreContingentNullValue mCoreContingentNullValue;

  /**
   * Private constructor which wraps a core instance in the Java peer.
   *
   * @param coreContingentNullValue core contingent null value
   * @param addToCache boolean to determine if the core instance is to be added to the cache
   */
  private ContingentNullValue(CoreContingentNullValue coreContingentNullValue, boolean addToCache) {
    super(coreContingentNullValue);
    mCoreContingentNullValue = coreContingentNullValue;

    // Skipped for wrappers the cache creates itself.
    if (addToCache) {
      WRAPPER_CACHE.addWrapper(this, coreContingentNullValue);
    }
  }

  /**
   * Returns a wrapped ContingentNullValue object from the core instance.
   *
   * @param coreContingentNullValue core instance wrapped by the object to return
   * @return wrapped ContingentNullValue object
   */
  private static ContingentNullValue wrapNullValue(CoreContingentNullValue coreContingentNullValue) {
    return new ContingentNullValue(coreContingentNullValue, false);
  }

  /**
   * Returns a wrapped ContingentNullValue object from the core instance. If the core instance does
   * not have a wrapped ContingentNullValue object yet, a new object is returned. If a wrapped
   * ContingentNullValue object already exists, the existing object is returned.
   *
   * @param coreContingentNullValue core instance wrapped by the object to return
   * @return wrapped ContingentNullValue object
   */
  public static ContingentNullValue createFromInternal(CoreContingentNullValue coreContingentNullValue) {
    // Null maps to null; otherwise the cached wrapper is returned or created.
    return coreContingentNullValue == null ? null : WRAPPER_CACHE.getWrapper(coreContingentNullValue);
  }

  /**
   * Returns the core ContingentNullValue object
   *
   * @return the core object used in jni
   */
  @Override
  public CoreContingentNullValue getInternal() {
    return mCoreContingentNullValue;
  }
}
