/*
 * Wraps a native label angle built from an Arcade expression, with an optional rotation type.
 * Setters, getters and JSON conversion each pass the stored handle to a native function. Instances
 * come from the constructors, fromHandle or fromJSON, and finalize releases the native object once
 * through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLabelAngle {
	/**
	 * Native object handle. 0 means there is none, or it has been disposed.
	 */
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		// Runs when the class is initialized, before any of its native methods can be called.
		ArcGISRuntimeEnvironment.initialize();
	}

	public CoreLabelAngle(CoreArcadeExpression expression ) {
		this.handle = nativeCreateWithArcadeExpression(
				expression != null ? expression.getHandle() : 0 
		);
	}

	/**
	 * rotationType.getValue() is read eagerly, so a null rotation type throws
	 * NullPointerException. A null expression becomes handle 0.
	 */
	public CoreLabelAngle(CoreArcadeExpression expression, RotationType rotationType ) {
		this.handle = nativeCreateWithArcadeExpressionAndRotationType(
				expression != null ? expression.getHandle() : 0,
				rotationType.getValue()
		);
	}

	protected CoreLabelAngle() {
		// things get done via fromHandle
	}

	/**
	 * Returns null for 0. Otherwise the new wrapper takes the handle and destroys it through
	 * dispose when finalized.
	 */
	public static CoreLabelAngle fromHandle(long handle) {
		CoreLabelAngle object = null;
		if (handle != 0) {
			object = new CoreLabelAngle();
			// Destroy any handle set by the constructor
			if (object.handle != 0) {
				nativeDestroy(object.handle);
			}
			object.handle = handle;
		}
		return object;
	}

	/**
	 * compareAndSet lets only the first caller destroy the handle. Zeroing it afterwards makes
	 * getHandle report 0.
	 */
	private void dispose() {
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	private static native long nativeCreateWithArcadeExpression(long expression);
	private static native long nativeCreateWithArcadeExpressionAndRotationType(long expression, int rotationType);

	// *** SETTERS ***

	private static native void nativeSetAngleExpression(long handle, long expression);

	private static native void nativeSetRotationType(long handle, int rotationType);

	public void setAngleExpression(CoreArcadeExpression expression ) {
		 nativeSetAngleExpression(
			getHandle(),
			expression != null ? expression.getHandle() : 0
		);
	}

	/**
	 * As in the constructor, a null rotationType throws before reaching native code.
	 */
	public void setRotationType(RotationType rotationType ) {
		 nativeSetRotationType(
			getHandle(),
			rotationType.getValue()
		);
	}

	// *** GETTERS ***

	public CoreArcadeExpression getAngleExpression() {
		return CoreArcadeExpression.fromHandle(nativeGetAngleExpression(getHandle()));
	}
	private static native long nativeGetAngleExpression(long handle);

	public long getHandle() {
		return this.handle;
	}

	public RotationType getRotationType() {
		return RotationType.fromValue(nativeGetRotationType(getHandle()));
	}
	private static native int nativeGetRotationType(long handle);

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
			System.err.println("Error - exception thrown in finalizer of CoreLabelAngle.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	/**
	 * The JSON text goes to native parsing. A zero handle from it yields null through fromHandle.
	 */
	public static CoreLabelAngle fromJSON(String json) {
		return CoreLabelAngle.fromHandle(nativeFromJSON(
			json
		));
	}
	private static native long nativeFromJSON(String json);
	/**
	 * Returns null when native code returns no bytes; otherwise the bytes are decoded as UTF-8.
	 * Every Java platform must support UTF-8, so the catch only satisfies the checked exception.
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
