/*
 * Read-only wrapper over a native domain network. It exposes the network's name, alias, id, tier
 * and subnetwork controller settings, and its collections of network sources, tiers and tier
 * groups. Lookups by name pass the Java string straight to native code and wrap the returned
 * handle, and collections come back as CoreArray wrappers. Only the instance id is cached in Java.
 * The handle is adopted through fromHandle and released once, when the wrapper is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A domain network.
 */
public class CoreUtilityDomainNetwork implements HasInstanceId {

  static {
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long nativeHandle;

  // native declarations
  protected static native void nativeDestroy(long handle);

  private static native byte[] nativeGetAlias(long handle);

  private static native int nativeGetDomainNetworkId(long handle);

  private static native long nativeGetInstanceId(long handle);

  private static native boolean nativeGetIsStructureNetwork(long handle);

  private static native byte[] nativeGetName(long handle);

  private static native long nativeGetNetworkSources(long handle);

  private static native int nativeGetSubnetworkControllerType(long handle);

  private static native long nativeGetTier(long handle, String name);

  private static native long nativeGetTierGroup(long handle, String name);

  private static native long nativeGetTierGroups(long handle);

  private static native int nativeGetTierType(long handle);

  private static native long nativeGetTiers(long handle);

  protected CoreUtilityDomainNetwork() {
  }

  /**
   * Handle 0 yields null. Any other handle is adopted, and the wrapper's finalizer destroys it.
   */
  public static CoreUtilityDomainNetwork fromHandle(long handle) {
    CoreUtilityDomainNetwork object = null;
    if (handle != 0) {
      object = new CoreUtilityDomainNetwork();
      if (object.nativeHandle != 0) {
        nativeDestroy(object.nativeHandle);
      }
      object.nativeHandle = handle;
    }

    return object;
  }

  private void dispose() {
    // Destroys the native object at most once, then zeroes the handle.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }

  public CoreUtilityTier getTier(String name) {
    // The name reaches native code unchanged, with no null or empty check in Java, and the
    // returned handle is wrapped by CoreUtilityTier.fromHandle.
    return CoreUtilityTier.fromHandle(nativeGetTier(getNativeHandle(), name));
  }

  public CoreUtilityTierGroup getTierGroup(String name) {
    // Follows the same pattern as getTier, wrapping the result with
    // CoreUtilityTierGroup.fromHandle.
    return CoreUtilityTierGroup.fromHandle(nativeGetTierGroup(getNativeHandle(), name));
  }

  public String getAlias() {
    String utfString = null;
    // Null bytes give a null alias. Other bytes are decoded as UTF-8, and an encoding failure is
    // rethrown as an ArcGISRuntimeException carrying COMMONUSERDEFINEDFAILURE.
    byte[] utfBytes = nativeGetAlias(getNativeHandle());
    if (utfBytes != null) {
      try {
        utfString = new String(utfBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return utfString;
  }

  public int getDomainNetworkId() {
    return nativeGetDomainNetworkId(getNativeHandle());
  }

  /**
   * Boxed so that null can mean not yet fetched; volatile so a value stored by one thread is seen
   * by other threads.
   */
  private volatile Long mInstanceId;

  /**
   * Returns the instance id, fetched from native code on first use and cached.
   */
  @Override
  public Long getInstanceId() {
    // No lock is held, so two threads arriving together may both query native code before either
    // one stores the result.
    if (mInstanceId == null) {
      mInstanceId = new Long(nativeGetInstanceId(getNativeHandle()));
    }
    return mInstanceId;
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public boolean isStructureNetwork() {
    return nativeGetIsStructureNetwork(getNativeHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreUtilityDomainNetwork.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }

  public String getName() {
    String utfString = null;
    byte[] utfBytes = nativeGetName(getNativeHandle());
    if (utfBytes != null) {
      try {
        utfString = new String(utfBytes, "UTF-8");
      } catch (UnsupportedEncodingException e) {
        throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
            ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e);
      }
    }
    return utfString;
  }

  public CoreArray getNetworkSources() {
    return CoreArray.fromHandle(nativeGetNetworkSources(getNativeHandle()));
  }

  public SubnetworkControllerType getSubnetworkControllerType() {
    // Native ints map to enums through fromValue; this getter and getTierType do no other
    // conversion.
    return SubnetworkControllerType.fromValue(nativeGetSubnetworkControllerType(getNativeHandle()));
  }

  public CoreArray getTierGroups() {
    return CoreArray.fromHandle(nativeGetTierGroups(getNativeHandle()));
  }

  public TierType getTierType() {
    return TierType.fromValue(nativeGetTierType(getNativeHandle()));
  }

  public CoreArray getTiers() {
    return CoreArray.fromHandle(nativeGetTiers(getNativeHandle()));
  }
}
