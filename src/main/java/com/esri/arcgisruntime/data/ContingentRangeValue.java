package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.concurrent.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreContingentRangeValue;
import com.esri.arcgisruntime.internal.util.ValueConverter;

/**
 * A ContingentRangeValue defines a range of values that is contingent upon field value.
 */
public class ContingentRangeValue extends ContingentValue {

  /**
   * Callback for the cache; false prevents the wrapper from registering itself again.
   */
  private final static WrapperCache.WrapperCallback<CoreContingentRangeValue, ContingentRangeValue> WRAPPER_CALLBACK = coreContingentRangeValue ->
      wrapRangeValue(coreContingentRangeValue);

  /**
   * Keeps one Java wrapper per core range value.
   */
  private final static WrapperCache<CoreContingentRangeValue, ContingentRangeValue> WRAPPER_CACHE =
      new WrapperCache<>(WRAPPER_CALLBACK);

  // core instance wrapped by the ContingentRangeValue java peer
  private final CoreContingentRangeValue mCoreContingentRangeValue;

  /**
   * Private constructor which wraps a core instance in the Java peer.
   *
   * @param coreContingentRangeValue core contingent range value
   * @param addToCache boolean to determine if the core instance is to be added to the cache
   */
  private ContingentRangeValue(CoreContingentRangeValue coreContingentRangeValue, boolean addToCache) {
    super(coreContingentRangeValue);
    mCoreContingentRangeValue = coreContingentRangeValue;

    // Only constructors called outside the cache register here.
    if (addToCache) {
      WRAPPER_CACHE.addWrapper(this, coreContingentRangeValue);
    }
  }

  /**
   * Returns a wrapped ContingentRangeValue object from the core instance.
   *
   * @param coreContingentRangeValue core instance wrapped by the object to return
   * @return wrapped ContingentRangeValue object
   */
  private static ContingentRangeValue wrapRangeValue(CoreContingentRangeValue coreContingentRangeValue) {
    return new ContingentRangeValue(coreContingentRangeValue, false);
  }

  /**
   * Returns a wrapped ContingentRangeValue object from the core instance. If the core instance does
   * not have a wrapped ContingentRangeValue object yet, a new object is returned. If a wrapped
   * ContingentRangeValue object already exists, the existing object is returned.
   *
   * @param coreContingentRangeValue core instance wrapped by the object to return
   * @return wrapped ContingentRangeValue object
   */
  public static ContingentRangeValue createFromInternal(
      CoreContingentRangeValue coreContingentRangeValue) {
    // Returns the existing wrapper when the core object has been seen before.
    return coreContingentRangeValue == null ? null : WRAPPER_CACHE.getWrapper(coreContingentRangeValue);
  }

  /**
   * Returns the core ContingentRangeValue object
   *
   * @return the core object used in jni
   */
  @Override
  public CoreContingentRangeValue getInternal() {
    return mCoreContingentRangeValue;
  }

  /**
   * Returns the maximum value in the range.
   *
   * @return contingent range value maximum value
   */
  public Object getMaxValue() {
    // Not cached: each call converts the core value again, so it may return a new Java object.
    return ValueConverter.toJavaValue(mCoreContingentRangeValue.getMaxValue());
  }

  /**
   * Returns the minimum value in the range.
   *
   * @return contingent range value minimum value
   */
  public Object getMinValue() {
    return ValueConverter.toJavaValue(mCoreContingentRangeValue.getMinValue());
  }
}
