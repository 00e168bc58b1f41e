/*
 * Wraps a native array builder. Elements are added one at a time by handle, and build then moves
 * the collected contents into a new native array wrapped as a CoreArray. Instances come from
 * fromHandle, and either release or the finalizer destroys the builder once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArrayBuilder {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);



	protected CoreArrayBuilder() {
		super();
	}
	
	/**
	 * Constructs a CoreArrayBuilder instance wrapping a pre-existing native object.
	 * This method is for internal use only.
	 */
	public static CoreArrayBuilder fromHandle(long handle) {
		CoreArrayBuilder fromHandle = null;
		// A zero pointer yields null.
		if (handle != 0) {
			fromHandle = new CoreArrayBuilder();
			if (fromHandle.handle != 0) {
				CoreArrayBuilder.nativeDestroy(fromHandle.handle);
			}
			fromHandle.handle = handle;
		}
		return fromHandle;
	}

	protected static native void nativeDestroy(long pointer);

	private void dispose() {
		// Only the first of release and finalize passes this check, so the builder is destroyed
		// once.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				CoreArrayBuilder.nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private static native void nativeAdd(long handle, long elementPtr);

	private static native long nativeMoveToArray(long handle);

	public void release() {
		dispose();
	}

	/**
	 * Adds the specified element to the builder.
	 */
	public void add(CoreElement element) {
		// A null element is sent as handle 0.
		nativeAdd(getHandle(), element != null ? element.getHandle() : 0);
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * Moves this builder's contents to an Array.
	 */
	public CoreArray build() {
		// The builder's current contents are moved into the array, so every add meant for that
		// array must come before this call.
		return CoreArray.fromHandle(nativeMoveToArray(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArrayBuilder.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
