/*
 * Base wrapper for native label expressions. fromHandle asks native code for the object's type and
 * passes the handle to the matching subclass factory, so callers get an Arcade, simple or web map
 * expression wrapper. The shared expression text is written as a string and read back as UTF-8
 * bytes. finalize destroys the native handle once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLabelExpression {
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Protected, so instances come from subclasses or from fromHandle.
	 */
	protected CoreLabelExpression() {
		// things get done via fromHandle
	}

	public static CoreLabelExpression fromHandle(long handle) {
		CoreLabelExpression object = null;
		if (handle != 0) {
			// The type is read from the raw handle before any wrapper exists.
			LabelExpressionType type = LabelExpressionType.fromValue(nativeGetObjectType(handle));

			switch(type) {
			case ARCADELABELEXPRESSION:
				object = CoreArcadeLabelExpression.createFromHandle(handle);
				break;
			case SIMPLELABELEXPRESSION:
				object = CoreSimpleLabelExpression.createFromHandle(handle);
				break;
			case WEBMAPLABELEXPRESSION:
				object = CoreWebmapLabelExpression.createFromHandle(handle);
				break;
			// Any other type value has no Java wrapper, so the call fails with
			// UnsupportedOperationException naming the type, instead of returning null.
			default:
				throw new java.lang.UnsupportedOperationException("Unable to create Java wrapper for handle of type: " + type.toString());
			}
		}
		return object;
	}

	private void dispose() {
		// Only the first call destroys the handle, and zeroing it makes later native calls receive
		// 0.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	// *** SETTERS ***

	private static native void nativeSetExpression(long handle, String expression);

	public void setExpression(String expression ) {
		 nativeSetExpression(
			getHandle(),
			expression
		);
	}

	// *** GETTERS ***

	public String getExpression() {
		// Null bytes give a null string. Otherwise the bytes are decoded as UTF-8.
		String utfString = null;
		byte[] utfBytes = nativeGetExpression(getHandle());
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
	private static native byte[] nativeGetExpression(long handle);

	public long getHandle() {
		return this.handle;
	}

	/**
	 * Queries native code on each call; nothing is cached in Java.
	 */
	public LabelExpressionType getObjectType() {
		return LabelExpressionType.fromValue(nativeGetObjectType(getHandle()));
	}
	private static native int nativeGetObjectType(long handle);

	protected static native void nativeDestroy(long handle);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLabelExpression.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
