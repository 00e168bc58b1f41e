/*
 * Wraps a native layer floor definition that holds a floor field name. It can be created from that
 * name, from an existing handle or from JSON. The field name and the JSON form come back as bytes
 * that are decoded as UTF-8 here. finalize destroys the native handle once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLayerFloorDefinition {
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Leaves handle at 0. fromHandle uses it to get an empty wrapper.
	 */
	protected CoreLayerFloorDefinition() {
		// things get done via fromHandle
	}

	/**
	 * The field name is passed to native code as given.
	 */
	public CoreLayerFloorDefinition(String floorField ) {
		this.handle = nativeCreateWithProperties(
				floorField
		);
	}

	/**
	 * Returns null for 0. Otherwise the wrapper owns the handle and destroys it when finalized.
	 */
	public static CoreLayerFloorDefinition fromHandle(long handle) {
		CoreLayerFloorDefinition object = null;
		if (handle != 0) {
			object = new CoreLayerFloorDefinition();
			// Destroy any handle set by the constructor
			if (object.handle != 0) {
				nativeDestroy(object.handle);
			}
			object.handle = handle;
		}
		return object;
	}

	private void dispose() {
		// Only the first caller destroys the handle. It is then set to 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	private static native long nativeCreateWithProperties(String floorField);

	// *** GETTERS ***

	public String getFloorField() {
		// Null bytes give a null field name. Otherwise the bytes are decoded as UTF-8.
		String utfString = null;
		byte[] utfBytes = nativeGetFloorField(getHandle());
		if (utfBytes != null) {
			try {
				utfString = new String(utfBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(
						ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e
				);
			}
		}
		return utfString;
	}
	private static native byte[] nativeGetFloorField(long handle);

	public long getHandle() {
		return this.handle;
	}

	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
	}
	private static native long nativeGetUnknownJSON(long handle);

	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
	}
	private static native long nativeGetUnsupportedJSON(long handle);

	protected static native void nativeDestroy(long handle);
	private static native byte[] nativeToJSON(long handle);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLayerFloorDefinition.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * Passes the JSON text to native parsing. A zero result becomes null.
	 */
	public static CoreLayerFloorDefinition fromJSON(String json) {
		return CoreLayerFloorDefinition.fromHandle(nativeFromJSON(
			json
		));
	}
	private static native long nativeFromJSON(String json);
	/**
	 * Same UTF-8 decoding as getFloorField, applied to the native JSON output.
	 */
	public String toJSON() {
		String utfString = null;
		byte[] utfBytes = nativeToJSON(getHandle());
		if (utfBytes != null) {
			try {
				utfString = new String(utfBytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				throw new ArcGISRuntimeException(
						ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(),
						ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, e
				);
			}
		}
		return utfString;
	}
}
