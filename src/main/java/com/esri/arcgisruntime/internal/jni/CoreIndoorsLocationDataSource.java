/*
 * Wraps a native indoors location data source. The constructors build the native object from a
 * positioning table and a feature table, optionally with a positioning id. The push methods
 * forward accelerometer, gyroscope, magnetometer, Wi-Fi, beacon and GPS input to that object, and
 * the getters wrap native results in Java objects. Each listener setter passes this wrapper, not
 * the listener, to native code and keeps the listener only through a WeakReference. The protected
 * on... methods turn an int or an error handle into Java values and pass them to that listener if
 * it is still reachable. Every registration returns a callback handle, which must be destroyed
 * before it is replaced and again when the object is finalized.
 */
package com.esri.arcgisruntime.internal.jni;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreIndoorsLocationDataSource extends CoreLocationDataSource {
	/**
	 * Set by the first dispose call, so later calls skip the callback cleanup.
	 */
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	// hold a reference to the callback objects so we can manage their lifecycle
	private long mWarningChangedCallbackHandle;
	/**
	 * Held weakly, so this wrapper never keeps the listener alive. The caller must keep its own
	 * reference, or warnings stop reaching the listener once it is collected.
	 */
	private WeakReference<WarningChangedListener> mWarningChangedCallbackListener;

	/**
	 * Zero means no native registration exists. The clear methods check this before calling native
	 * destroy.
	 */
	private long mRequestDisableSensorCallbackHandle;
	private WeakReference<DisableSensorRequestListener> mRequestDisableSensorCallbackListener;

	private long mRequestEnableSensorCallbackHandle;
	private WeakReference<EnableSensorRequestListener> mRequestEnableSensorCallbackListener;

	private long mStartFinishedCallbackHandle;
	private WeakReference<StartFinishedListener> mStartFinishedCallbackListener;

	/**
	 * A null table is sent to native code as handle 0.
	 */
	public CoreIndoorsLocationDataSource(CoreFeatureTable positioningTable, CoreArcGISFeatureTable featureTable ) {
		this.handle = nativeCreateWithPositioningTable(
				positioningTable != null ? positioningTable.getHandle() : 0,
				featureTable != null ? featureTable.getHandle() : 0
		);
	}

	/**
	 * Same as the two-table constructor, with a null positioningId also sent as handle 0.
	 */
	public CoreIndoorsLocationDataSource(CoreFeatureTable positioningTable, CoreArcGISFeatureTable featureTable, CoreGUID positioningId ) {
		this.handle = nativeCreateWithPositioningTableAndPositioningId(
				positioningTable != null ? positioningTable.getHandle() : 0,
				featureTable != null ? featureTable.getHandle() : 0,
				positioningId != null ? positioningId.getHandle() : 0
		);
	}

	private CoreIndoorsLocationDataSource() {
		// things get done via fromHandle
	}

	/**
	 * Returns null for handle 0. Otherwise the given handle is adopted. The private constructor
	 * still runs the parent constructor, so any handle already set is destroyed first rather than
	 * lost when it is overwritten.
	 */
	public static CoreIndoorsLocationDataSource fromHandle(long handle) {
		CoreIndoorsLocationDataSource object = null;
		if (handle != 0) {
			object = new CoreIndoorsLocationDataSource();
			// Destroy handle set by parent type constructor
			if (object.handle != 0) {
				nativeDestroy(object.handle);
			}
			object.handle = handle;
		}
		return object;
	}

	/**
	 * Runs the callback cleanup at most once. It does not destroy the data source handle itself.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			clearCallbacks();
		}
	}

	private void clearCallbacks() {
		clearRequestDisableSensorCallback();
		clearRequestEnableSensorCallback();
		clearStartFinishedCallback();
		clearWarningChangedCallback();
	}

	private static native long nativeCreateWithPositioningTable(long positioningTable, long featureTable);
	private static native long nativeCreateWithPositioningTableAndPositioningId(long positioningTable, long featureTable, long positioningId);

	// *** SETTERS ***

	private static native long nativeSetRequestDisableSensorCallback(long handle, Object listener);
	private static native long nativeSetRequestEnableSensorCallback(long handle, Object listener);
	private static native long nativeSetWarningChangedCallback(long handle, Object listener);
	private static native void nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(long handle, long callbackHandle);
	private static native void nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(long handle, long callbackHandle);
	private static native void nativeDestroyIndoorsLocationDataSourceStartFinishedCallback(long handle, long callbackHandle);
	private static native void nativeDestroyIndoorsLocationDataSourceWarningChangedCallback(long handle, long callbackHandle);

	/**
	 * Both the data source handle and the callback handle go to native destroy. Dropping the
	 * listener and zeroing the handle afterwards makes a second call do nothing.
	 */
	private void clearRequestDisableSensorCallback() {
		if (mRequestDisableSensorCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceRequestDisableSensorCallback(handle, mRequestDisableSensorCallbackHandle);
			mRequestDisableSensorCallbackListener = null;
			mRequestDisableSensorCallbackHandle = 0;
		}
	}

	private void clearRequestEnableSensorCallback() {
		if (mRequestEnableSensorCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceRequestEnableSensorCallback(handle, mRequestEnableSensorCallbackHandle);
			mRequestEnableSensorCallbackListener = null;
			mRequestEnableSensorCallbackHandle = 0;
		}
	}

	private void clearStartFinishedCallback() {
		if (mStartFinishedCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceStartFinishedCallback(handle, mStartFinishedCallbackHandle);
			mStartFinishedCallbackListener = null;
			mStartFinishedCallbackHandle = 0;
		}
	}

	private void clearWarningChangedCallback() {
		if (mWarningChangedCallbackHandle != 0) {
			nativeDestroyIndoorsLocationDataSourceWarningChangedCallback(handle, mWarningChangedCallbackHandle);
			mWarningChangedCallbackListener = null;
			mWarningChangedCallbackHandle = 0;
		}
	}

	/**
	 * A null timestamp is sent as handle 0. x, y and z pass through unchanged.
	 */
	public void pushAccelerometerReading(CoreDateTime timestamp, double x, double y, double z ) {
		 nativePushAccelerometerReading(
			getHandle(),
			timestamp != null ? timestamp.getHandle() : 0,
			x,
			y,
			z
		);
	}
	private static native void nativePushAccelerometerReading(long handle, long timestamp, double x, double y, double z);

	/**
	 * A null timestamp or a null readings array is sent as handle 0.
	 */
	public void pushWifiScan(CoreDateTime timestamp, CoreArray readings ) {
		 nativePushWifiScan(
			getHandle(),
			timestamp != null ? timestamp.getHandle() : 0,
			readings != null ? readings.getHandle() : 0
		);
	}
	private static native void nativePushWifiScan(long handle, long timestamp, long readings);

	/**
	 * beaconId and value go to native code as given, and a null timestamp becomes handle 0.
	 */
	public void pushBeaconReading(CoreDateTime timestamp, String beaconId, int value ) {
		 nativePushiBeaconReading(
			getHandle(),
			timestamp != null ? timestamp.getHandle() : 0,
			beaconId,
			value
		);
	}
	private static native void nativePushiBeaconReading(long handle, long timestamp, String beaconId, int value);

	/**
	 * Clearing first destroys any earlier registration; otherwise the old callback handle would be
	 * overwritten and its native registration never destroyed. Passing null only unregisters.
	 * Native code receives this wrapper, which later reaches the listener through
	 * onWarningChanged.
	 */
	public void setWarningChangedListener(WarningChangedListener callback) {
		clearWarningChangedCallback();

		if (callback != null) {
			mWarningChangedCallbackListener = new WeakReference<>(callback);
			mWarningChangedCallbackHandle = nativeSetWarningChangedCallback(handle, this);
		}
	}

	/**
	 * sensor.getValue() is evaluated before the native call, so a null sensor throws
	 * NullPointerException. The error is forwarded as given.
	 */
	public void handleDisableSensorRequest(SensorRequestStatus sensor, Throwable error ) {
		 nativeHandleDisableSensorRequest(
			getHandle(),
			sensor.getValue(),
			error
		);
	}
	private static native void nativeHandleDisableSensorRequest(long handle, int sensor, Throwable error);

	/**
	 * Same order as setWarningChangedListener: the old registration is destroyed, then the new one
	 * is made only for a non-null callback.
	 */
	public void setRequestEnableSensorListener(EnableSensorRequestListener callback) {
		clearRequestEnableSensorCallback();

		if (callback != null) {
			mRequestEnableSensorCallbackListener = new WeakReference<>(callback);
			mRequestEnableSensorCallbackHandle = nativeSetRequestEnableSensorCallback(handle, this);
		}
	}

	/**
	 * Same clear-then-register order as the other listener setters.
	 */
	public void setRequestDisableSensorListener(DisableSensorRequestListener callback) {
		clearRequestDisableSensorCallback();

		if (callback != null) {
			mRequestDisableSensorCallbackListener = new WeakReference<>(callback);
			mRequestDisableSensorCallbackHandle = nativeSetRequestDisableSensorCallback(handle, this);
		}
	}

	public void pushGyroscopeReading(CoreDateTime timestamp, double x, double y, double z ) {
		 nativePushGyroscopeReading(
			getHandle(),
			timestamp != null ? timestamp.getHandle() : 0,
			x,
			y,
			z
		);
	}
	private static native void nativePushGyroscopeReading(long handle, long timestamp, double x, double y, double z);

	/**
	 * A null location is sent as handle 0.
	 */
	public void pushGPSLocation(CoreLocation location ) {
		 nativePushGPSLocation(
			getHandle(),
			location != null ? location.getHandle() : 0
		);
	}
	private static native void nativePushGPSLocation(long handle, long location);

	/**
	 * Like handleDisableSensorRequest, a null sensor fails before reaching native code.
	 */
	public void handleEnableSensorRequest(SensorRequestStatus sensor, Throwable error ) {
		 nativeHandleEnableSensorRequest(
			getHandle(),
			sensor.getValue(),
			error
		);
	}
	private static native void nativeHandleEnableSensorRequest(long handle, int sensor, Throwable error);

	public void pushMagnetometerReading(CoreDateTime timestamp, double x, double y, double z ) {
		 nativePushMagnetometerReading(
			getHandle(),
			timestamp != null ? timestamp.getHandle() : 0,
			x,
			y,
			z
		);
	}
	private static native void nativePushMagnetometerReading(long handle, long timestamp, double x, double y, double z);

	// *** GETTERS ***

	public CoreGUID getPositioningId() {
		return CoreGUID.fromHandle(nativeGetPositioningId(getHandle()));
	}
	private static native long nativeGetPositioningId(long handle);

	public CoreFeatureTable getPositioningTable() {
		return CoreFeatureTable.fromHandle(nativeGetPositioningTable(getHandle()));
	}
	private static native long nativeGetPositioningTable(long handle);

	public CoreError getWarning() {
		return CoreError.fromHandle(nativeGetWarning(getHandle()));
	}
	private static native long nativeGetWarning(long handle);


	/**
	 * super.finalize runs in the finally block, so the parent's finalization still happens if
	 * dispose throws. Exceptions are printed, not rethrown.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreIndoorsLocationDataSource.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * The int is converted with SensorRequestStatus.fromValue. The request is dropped when no
	 * listener was set or the weakly held one has been collected.
	 */
	protected void onRequestDisableSensor(int sensor) {
			DisableSensorRequestListener listener = null;
			if (mRequestDisableSensorCallbackListener != null) {
				listener = mRequestDisableSensorCallbackListener.get();
			}
			if (listener != null) {
				listener.requestDisableSensor(SensorRequestStatus.fromValue(
					sensor));
			}
	}

	protected void onRequestEnableSensor(int sensor) {
			EnableSensorRequestListener listener = null;
			if (mRequestEnableSensorCallbackListener != null) {
				listener = mRequestEnableSensorCallbackListener.get();
			}
			if (listener != null) {
				listener.requestEnableSensor(SensorRequestStatus.fromValue(
					sensor));
			}
	}

	/**
	 * The error is wrapped before the listener lookup. A live listener receives it unreleased.
	 * With no listener, the wrapper is released here instead of being left behind.
	 */
	protected void onStartFinished(long errorHandle) {
			CoreError error = CoreError.fromHandle(errorHandle);
			StartFinishedListener listener = null;
			if (mStartFinishedCallbackListener != null) {
				listener = mStartFinishedCallbackListener.get();
			}
			if (listener != null) {
				listener.startFinished(error);
			} else if (error != null) {
				error.release();
			}
	}

	/**
	 * Same handling as onStartFinished, for the warning listener.
	 */
	protected void onWarningChanged(long errorHandle) {
			CoreError error = CoreError.fromHandle(errorHandle);
			WarningChangedListener listener = null;
			if (mWarningChangedCallbackListener != null) {
				listener = mWarningChangedCallbackListener.get();
			}
			if (listener != null) {
				listener.warningChanged(error);
			} else if (error != null) {
				error.release();
			}
	}
}
