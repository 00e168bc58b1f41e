/*
 * Wraps a native label stack separator, which is a separator string plus a break position, a
 * forced flag and a visible flag. Each is read and written through native calls on the stored
 * handle. Objects come from the public constructor, fromHandle or fromJSON, and finalize destroys
 * the native object once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreLabelStackSeparator {
	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	/**
	 * Creates a fresh native object every time, including when fromHandle calls this constructor.
	 */
	public CoreLabelStackSeparator() {
		this.handle = nativeCreate(
			
		);
	}

	/**
	 * Example: with a non-zero h, the public constructor first creates a native object, that
	 * handle is destroyed, and then h is stored, so only h remains owned. A zero h returns null
	 * without creating anything.
	 */
	public static CoreLabelStackSeparator fromHandle(long handle) {
		CoreLabelStackSeparator object = null;
		if (handle != 0) {
			object = new CoreLabelStackSeparator();
			// Destroy handle set by the constructor
			if (object.handle != 0) {
				nativeDestroy(object.handle);
			}
			object.handle = handle;
		}
		return object;
	}

	private void dispose() {
		// compareAndSet guarantees at most one nativeDestroy per wrapper. Resetting the handle to
		// 0 marks it as gone.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				nativeDestroy(getHandle());
			}
			this.handle = 0;
		}
	}

	private static native long nativeCreate();

	// *** SETTERS ***

	private static native void nativeSetBreakPosition(long handle, int breakPosition);
	private static native void nativeSetForced(long handle, boolean forced);
	private static native void nativeSetSeparator(long handle, String separator);
	private static native void nativeSetVisible(long handle, boolean visible);

	/**
	 * breakPosition.getValue() is evaluated first, so a null position throws NullPointerException.
	 */
	public void setBreakPosition(LabelBreakPosition breakPosition ) {
		 nativeSetBreakPosition(
			getHandle(),
			breakPosition.getValue()
		);
	}

	public void setForced(boolean forced ) {
		 nativeSetForced(
			getHandle(),
			forced
		);
	}

	/**
	 * The string goes to native code unchanged. getSeparator returns it decoded from UTF-8.
	 */
	public void setSeparator(String separator ) {
		 nativeSetSeparator(
			getHandle(),
			separator
		);
	}

	public void setVisible(boolean visible ) {
		 nativeSetVisible(
			getHandle(),
			visible
		);
	}

	// *** GETTERS ***

	public LabelBreakPosition getBreakPosition() {
		// The native int is mapped back through LabelBreakPosition.fromValue.
		return LabelBreakPosition.fromValue(nativeGetBreakPosition(getHandle()));
	}
	private static native int nativeGetBreakPosition(long handle);

	public long getHandle() {
		return this.handle;
	}

	/**
	 * Read from native code on each call, like isVisible.
	 */
	public boolean isForced() {
		return nativeGetForced(getHandle());
	}
	private static native boolean nativeGetForced(long handle);

	public String getSeparator() {
		// Returns null when native code gives no bytes.
		String utfString = null;
		byte[] utfBytes = nativeGetSeparator(getHandle());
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
	private static native byte[] nativeGetSeparator(long handle);

	public CoreDictionary getUnknownJSON() {
		return CoreDictionary.fromHandle(nativeGetUnknownJSON(getHandle()));
	}
	private static native long nativeGetUnknownJSON(long handle);

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception ex) {
			System.err.println("Error - exception thrown in finalizer of CoreLabelStackSeparator.\n" + ex.getMessage());
			ex.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	public CoreDictionary getUnsupportedJSON() {
		return CoreDictionary.fromHandle(nativeGetUnsupportedJSON(getHandle()));
	}
	private static native long nativeGetUnsupportedJSON(long handle);

	public boolean isVisible() {
		return nativeGetVisible(getHandle());
	}
	private static native boolean nativeGetVisible(long handle);
	protected static native void nativeDestroy(long handle);
	private static native byte[] nativeToJSON(long handle);

	/**
	 * A zero handle from native parsing gives null through fromHandle.
	 */
	public static CoreLabelStackSeparator fromJSON(String json) {
		return CoreLabelStackSeparator.fromHandle(nativeFromJSON(
			json
		));
	}
	private static native long nativeFromJSON(String json);
	/**
	 * Decodes the native JSON bytes as UTF-8. Null bytes give null.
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
