package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.concurrent.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreContingentCodedValue;

/**
 * A ContingentCodedValue defines a concrete subset of values that is contingent upon field values;
 * matching values are represented by codes.
 */
public class ContingentCodedValue extends ContingentValue {

  /**
   * Builds wrappers for the cache; false keeps the new wrapper from adding itself a second time.
   */
  private final static WrapperCache.WrapperCallback<CoreContingentCodedValue, ContingentCodedValue> WRAPPER_CALLBACK = coreContingentCodedValue ->
      wrapCodedValue(coreContingentCodedValue);

  /**
   * Shared per class so each core coded value has at most one Java wrapper, which keeps the cached
   * CodedValue tied to that single object.
   */
  private final static WrapperCache<CoreContingentCodedValue, ContingentCodedValue> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  // core instance wrapped by the ContingentCodedValue java peer
  private final CoreContingentCodedValue mCoreContingentCodedValue;

  // cached CodedValue
  private CodedValue mCodedValue;

  /**
   * Private constructor which wraps a core instance in the Java peer.
   *
   * @param coreContingentCodedValue core contingent coded value
   * @param addToCache boolean to determine if the core instance is to be added to the cache
   */
  private ContingentCodedValue(CoreContingentCodedValue coreContingentCodedValue, boolean addToCache) {
    super(coreContingentCodedValue);
    mCoreContingentCodedValue = coreContingentCodedValue;

    // Only wrappers created outside the cache callback register themselves.
    if (addToCache) {
      WRAPPER_CACHE.addWrapper(this, coreContingentCodedValue);
    }
  }

  /**
   * Returns a wrapped ContingentCodedValue object from the core instance.
   *
   * @param coreContingentCodedValue core instance wrapped by the object to return
   * @return wrapped ContingentCodedValue object
   */
  private static ContingentCodedValue wrapCodedValue(CoreContingentCodedValue coreContingentCodedValue) {
    return new ContingentCodedValue(coreContingentCodedValue, false);
  }

  /**
   * Returns a wrapped ContingentCodedValue object from the core instance. If the core instance does
   * not have a wrapped ContingentCodedValue object yet, a new object is returned. If a wrapped
   * ContingentCodedValue object already exists, the existing object is returned.
   *
   * @param coreContingentCodedValue core instance wrapped by the object to return
   * @return wrapped ContingentCodedValue object
   */
  public static ContingentCodedValue createFromInternal(CoreContingentCodedValue coreContingentCodedValue) {
    // Returns the cached wrapper when one exists, so identity is stable for the same core object.
    return coreContingentCodedValue == null ? null : WRAPPER_CACHE.getWrapper(coreContingentCodedValue);
  }

  /**
   * Returns the coded value this contingent value will apply if all constraints are met.
   *
   * @return contingent coded value
   */
  public CodedValue getCodedValue() {
    // Wrapped on first use and then reused for the life of this wrapper.
    if (mCodedValue == null) {
      mCodedValue = CodedValue.createFromInternal(mCoreContingentCodedValue.getCodedValue());
    }
    return mCodedValue;
  }

  /**
   * Returns the core ContingentCodedValue object
   *
   * @return the core object used in jni
   */
  @Override
  public CoreContingentCodedValue getInternal() {
    return mCoreContingentCodedValue;
  }
}
