/*
 * Wraps a native simulation-parameters object, holding a start time, velocity and horizontal and
 * vertical accuracy, behind a long handle. Each constructor creates the native object and stores
 * its handle, and every getter and setter passes that handle to a static native method. The handle
 * is released once by dispose. Only finalize calls dispose, so the native object lives until the
 * wrapper is garbage collected.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreSimulationParameters {

  static {
    // Runs once, when the class is first used, so the runtime is initialized before any native
    // method here is called.
    ArcGISRuntimeEnvironment.initialize();
  }

  private final AtomicBoolean mDisposed = new AtomicBoolean(false);

  protected long nativeHandle;

  // native declarations
  private static native long nativeCreate();

  private static native long nativeCreateWithArguments(long startTimeHandle, double horizontalAccuracy, double velocity, double verticalAccuracy);

  protected static native void nativeDestroy(long handle);

  private static native double nativeGetHorizontalAccuracy(long handle);

  private static native long nativeGetStartTime(long handle);

  private static native double nativeGetVelocity(long handle);

  private static native double nativeGetVerticalAccuracy(long handle);

  private static native void nativeSetHorizontalAccuracy(long handle, double horizontalAccuracy);

  private static native void nativeSetStartTime(long handle, long startTimeHandle);

  private static native void nativeSetVelocity(long handle, double velocity);

  private static native void nativeSetVerticalAccuracy(long handle, double verticalAccuracy);

  public CoreSimulationParameters() {

    nativeHandle = nativeCreate();
  }

  public CoreSimulationParameters(CoreDateTime startTime, double velocity, double horizontalAccuracy, double verticalAccuracy) {

    // A null start time is passed as handle 0. The native call takes horizontal accuracy,
    // velocity, vertical accuracy, so the values are passed in that order.
    nativeHandle = nativeCreateWithArguments(startTime != null ? startTime.getHandle() : 0, horizontalAccuracy, velocity, verticalAccuracy);
  }

  private void dispose() {
    // compareAndSet flips false to true for exactly one caller, so the native object is destroyed
    // at most once; any later call sees true and does nothing.
    if (mDisposed.compareAndSet(false, true)) {
      if (getNativeHandle() != 0) {
        nativeDestroy(getNativeHandle());
      }
      nativeHandle = 0;
    }
  }

  public void setHorizontalAccuracy(double horizontalAccuracy) {
    nativeSetHorizontalAccuracy(getNativeHandle(), horizontalAccuracy);
  }

  public void setStartTime(CoreDateTime startTime) {
    // A null start time is sent as handle 0, as in the four-argument constructor.
    nativeSetStartTime(getNativeHandle(), startTime != null ? startTime.getHandle() : 0);
  }

  public long getNativeHandle() {
    return nativeHandle;
  }

  public void setVelocity(double velocity) {
    nativeSetVelocity(getNativeHandle(), velocity);
  }

  public double getHorizontalAccuracy() {
    return nativeGetHorizontalAccuracy(getNativeHandle());
  }

  public void setVerticalAccuracy(double verticalAccuracy) {
    nativeSetVerticalAccuracy(getNativeHandle(), verticalAccuracy);
  }

  public CoreDateTime getStartTime() {
    // Each call asks native code for the start time handle and wraps it through
    // CoreDateTime.fromHandle; nothing is cached in Java.
    return CoreDateTime.fromHandle(nativeGetStartTime(getNativeHandle()));
  }

  public double getVelocity() {
    return nativeGetVelocity(getNativeHandle());
  }

  public double getVerticalAccuracy() {
    return nativeGetVerticalAccuracy(getNativeHandle());
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      // An exception from dispose is logged to standard error instead of leaving the finalizer,
      // and super.finalize runs in every case.
      dispose();
    } catch (Exception e) {
      System.err.println("Error - exception thrown in finalizer of CoreSimulationParameters.\n" + e.getMessage());
      e.printStackTrace();
    } finally {
      super.finalize();
    }
  }
}
