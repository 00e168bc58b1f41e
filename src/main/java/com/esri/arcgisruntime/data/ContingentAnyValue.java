package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.concurrent.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreContingentAnyValue;

/**
 * A ContingentAnyValue defines an "any" value that is contingent upon field values. An "any" value is a
 * wildcard (match anything).
 */
public class ContingentAnyValue extends ContingentValue {

  /**
   * The cache calls this callback to build a wrapper for a core object it has not seen; it passes
   * false so the new wrapper does not try to register itself again.
   */
  private final static WrapperCache.WrapperCallback<CoreContingentAnyValue, ContingentAnyValue> WRAPPER_CALLBACK = coreContingentAnyValue ->
      wrapAnyValue(coreContingentAnyValue);

  /**
   * One cache per class maps each core instance to a single Java wrapper, so repeated
   * createFromInternal calls return the same object.
   */
  private final static WrapperCache<CoreContingentAnyValue, ContingentAnyValue> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  // core instance wrapped by the ContingentAnyValue java peer
  private final CoreContingentAnyValue mCoreContingentAnyValue;

  /**
   * Private constructor which wraps a core instance in the Java peer.
   *
   * @param coreContingentAnyValue core contingent any value
   * @param addToCache boolean to determine if the core instance is to be added to the cache
   */
  private ContingentAnyValue(CoreContingentAnyValue coreContingentAnyValue, boolean addToCache) {
    super(coreContingentAnyValue);
    mCoreContingentAnyValue = coreContingentAnyValue;

    // Registration is skipped when the cache itself is creating the wrapper, because the cache
    // records that result on its own.
    if (addToCache) {
      WRAPPER_CACHE.addWrapper(this, coreContingentAnyValue);
    }
  }

  /**
   * Returns a wrapped ContingentAnyValue object from the core instance.
   *
   * @param coreContingentAnyValue core instance wrapped by the object to return
   * @return wrapped ContingentAnyValue object
   */
  private static ContingentAnyValue wrapAnyValue(CoreContingentAnyValue coreContingentAnyValue) {
    return new ContingentAnyValue(coreContingentAnyValue, false);
  }

  /**
   * Returns a wrapped ContingentAnyValue object from the core instance. If the core instance does
   * not have a wrapped ContingentAnyValue object yet, a new object is returned. If a wrapped
   * ContingentAnyValue object already exists, the existing object is returned.
   *
   * @param coreContingentAnyValue core instance wrapped by the object to return
   * @return wrapped ContingentAnyValue object
   */
  public static ContingentAnyValue createFromInternal(CoreContingentAnyValue coreContingentAnyValue) {
    // Null maps to null; otherwise the cache returns the existing wrapper or creates one through
    // the callback.
    return coreContingentAnyValue == null ? null : WRAPPER_CACHE.getWrapper(coreContingentAnyValue);
  }

  /**
   * Returns the core ContingentAnyValue object
   *
   * @return the core object used in jni
   */
  @Override
  public CoreContingentAnyValue getInternal() {
    return mCoreContingentAnyValue;
  }
}
