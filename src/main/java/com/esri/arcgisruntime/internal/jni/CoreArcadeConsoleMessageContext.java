/*
 * Wraps a native Arcade console message context behind a long handle and exposes its information
 * dictionary and its profile through static native getters. Instances come only from fromHandle,
 * which adopts an existing native pointer. This object then owns that pointer, and either release
 * or the finalizer destroys it through dispose, which the mDisposed flag lets run only once.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeConsoleMessageContext {

	static {
		// Runs once when the class is initialized, so it happens before fromHandle or any native
		// getter here can run.
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);



	protected CoreArcadeConsoleMessageContext() {
		super();
	}
	
	/**
	 * Constructs a CoreArcadeConsoleMessageContext instance wrapping a pre-existing native object.
	 * This method is for internal use only.
	 */
	public static CoreArcadeConsoleMessageContext fromHandle(long handle) {
		CoreArcadeConsoleMessageContext fromHandle = null;
		// A zero pointer yields null instead of a wrapper around nothing.
		if (handle != 0) {
			fromHandle = new CoreArcadeConsoleMessageContext();
			if (fromHandle.handle != 0) {
				CoreArcadeConsoleMessageContext.nativeDestroy(fromHandle.handle);
			}
			fromHandle.handle = handle;
		}
		return fromHandle;
	}

	protected static native void nativeDestroy(long pointer);

	private void dispose() {
		// compareAndSet lets only the first of release and finalize reach nativeDestroy; every
		// later call does nothing.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				CoreArcadeConsoleMessageContext.nativeDestroy(getHandle());
			}
			// Once this is zeroed, getHandle returns 0, so the getters pass 0 to native code after
			// disposal.
			handle = 0;
		}
	}

	private static native long nativeGetInformation(long handle);

	private static native int nativeGetProfile(long handle);

	public void release() {
		dispose();
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * The information of this message context.
	 */
	public CoreDictionary getInformation() {
		return CoreDictionary.fromHandle(nativeGetInformation(getHandle()));
	}

	/**
	 * The Arcade profile of this message context.
	 */
	public ArcadeProfile getProfile() {
		return ArcadeProfile.fromValue(nativeGetProfile(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArcadeConsoleMessageContext.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
