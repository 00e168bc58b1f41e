/*
 * Wraps a native Arcade evaluation result by handle. It gives the result element, a cast of that
 * result to a chosen ArcadeReturnType, and an equality test against another result. Objects are
 * made only through fromHandle, and the finalizer destroys the native object once through dispose.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeEvaluationResult {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);



	protected CoreArcadeEvaluationResult() {
		super();
	}
	
	/**
	 * Constructs a CoreArcadeEvaluationResult instance wrapping a pre-existing native object.
	 * This method is for internal use only.
	 */
	public static CoreArcadeEvaluationResult fromHandle(long handle) {
		CoreArcadeEvaluationResult fromHandle = null;
		// Zero means there is no native object, so null is returned.
		if (handle != 0) {
			fromHandle = new CoreArcadeEvaluationResult();
			if (fromHandle.handle != 0) {
				CoreArcadeEvaluationResult.nativeDestroy(fromHandle.handle);
			}
			fromHandle.handle = handle;
		}
		return fromHandle;
	}

	protected static native void nativeDestroy(long pointer);

	private void dispose() {
		// The atomic flag keeps a second dispose from destroying the same pointer twice.
		if (mDisposed.compareAndSet(false, true)) {
			if (getHandle() != 0) {
				CoreArcadeEvaluationResult.nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private static native long nativeCastTo(long handle, int elementType);

	private static native boolean nativeEquals(long handle, long other);

	private static native long nativeGetResult(long handle);

	public CoreElement castTo(ArcadeReturnType elementType) {
		// elementType must be non-null, because its getValue is called before the native cast.
		return CoreElement.fromHandle(nativeCastTo(getHandle(), elementType.getValue()));
	}

	public boolean isEqualTo(CoreArcadeEvaluationResult other) {
		// A null other is sent to the native comparison as handle 0.
		return nativeEquals(getHandle(), other != null ? other.getHandle() : 0);
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * The result of the arcade expression evaluation.
	 */
	public CoreElement getResult() {
		return CoreElement.fromHandle(nativeGetResult(getHandle()));
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArcadeEvaluationResult.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}
}
