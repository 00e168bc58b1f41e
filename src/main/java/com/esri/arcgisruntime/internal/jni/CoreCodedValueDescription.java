/*
 * Wraps a native coded value description, which pairs a name with a CoreElement value, behind a
 * handle. It is created from a name and a value, or adopted from an existing pointer through
 * fromHandle. Setters and getters go through static native calls that take the handle. Names go in
 * as Java strings and come back as UTF-8 bytes that are decoded. The finalizer destroys the native
 * object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.ArcGISRuntimeException;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreCodedValueDescription {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);



	protected CoreCodedValueDescription() {
		super();
	}

	public CoreCodedValueDescription(String name, CoreElement value) {
		// A null value is sent as handle 0.
		handle = nativeCreateWithNameAndValue(name, value != null ? value.getHandle() : 0);
	}

	/**
	 * Constructs a CoreCodedValueDescription instance wrapping a pre-existing native object.
	 * This method is for internal use only.
	 */
	public static CoreCodedValueDescription fromHandle(long handle) {
		CoreCodedValueDescription fromHandle = null;
		// A zero pointer yields null.
		if (handle != 0) {
			fromHandle = new CoreCodedValueDescription();
			if (fromHandle.handle != 0) {
				CoreCodedValueDescription.nativeDestroy(fromHandle.handle);
			}
			fromHandle.handle = handle;
		}
		return fromHandle;
	}

	private static native long nativeCreateWithNameAndValue(String name, long value);

	protected static native void nativeDestroy(long pointer);

	private void dispose() {
		// The atomic flag keeps the pointer from being destroyed twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				CoreCodedValueDescription.nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private static native byte[] nativeGetName(long handle);

	private static native long nativeGetValue(long handle);

	private static native void nativeSetName(long handle, String name);

	private static native void nativeSetValue(long handle, long value);

	public void setValue(CoreElement value) {
		// A null value is sent as 0, as in the constructor.
		nativeSetValue(getHandle(), value != null ? value.getHandle() : 0);
	}

	public void setName(String name) {
		nativeSetName(getHandle(), name);
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * The name of the coded value.
	 */
	public String getName() {
		byte[] nameNativeArray = nativeGetName(getHandle());
		String name = null;
		try {
			// A null array from native code gives null, not an empty string.
			name = nameNativeArray != null ? new String(nameNativeArray, "UTF-8") : null;
		} catch (UnsupportedEncodingException exception) {
			throw new ArcGISRuntimeException(ErrorCode.COMMONUSERDEFINEDFAILURE.getValue(), ArcGISRuntimeException.ErrorDomain.ARCGIS_RUNTIME, null, null, exception);
		}
		return name;
	}

	/**
	 * The value of the coded value.
	 */
	public CoreElement getValue() {
		// A new wrapper is built from the native handle on each call.
		return CoreElement.fromHandle(nativeGetValue(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreCodedValueDescription.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
