/*
 * Wraps a native Arcade evaluator built from an expression and a profile, and implements Loadable
 * so callers can load, retry or cancel, and can read the load status and error. Evaluation and the
 * two attribute lookups each return a CoreTask that wraps native async work. Each of the three
 * listeners is held weakly and paired with a native callback handle. Setting a listener registers
 * this object with native code, which later calls onDoneLoading, onLoadStatusChanged or
 * onRequestRequired to reach it. dispose clears all the registrations before it destroys the
 * evaluator.
 */
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;

import java.lang.ref.WeakReference;
import java.util.concurrent.atomic.AtomicBoolean;

public class CoreArcadeEvaluator implements Loadable {

	static {
		ArcGISRuntimeEnvironment.initialize();
	}

	protected long handle;
	private final AtomicBoolean mDisposed = new AtomicBoolean(false);

	/**
	 * Held weakly so this evaluator does not keep the listener alive; once the listener is
	 * collected, get returns null and native callbacks are dropped.
	 */
	private WeakReference<DoneLoadingListener> mDoneLoadingCallbackListener;
	/**
	 * Nonzero only while a done-loading callback is registered natively; the other two handle
	 * fields follow the same rule for their callbacks.
	 */
	private long mDoneLoadingCallbackHandle;

	private WeakReference<LoadStatusChangedListener> mLoadStatusChangedCallbackListener;
	private long mLoadStatusChangedCallbackHandle;

	private WeakReference<RequestRequiredListener> mRequestRequiredCallbackListener;
	private long mRequestRequiredCallbackHandle;


	protected CoreArcadeEvaluator() {
		super();
	}
	
	public CoreArcadeEvaluator(CoreArcadeExpression expression, ArcadeProfile profile) {
		// A null expression is passed as 0. profile must be non-null, because its getValue is
		// called.
		handle = nativeCreateWithExpressionAndProfile(expression != null ? expression.getHandle() : 0, profile.getValue());
	}

	private static native long nativeCreateWithExpressionAndProfile(long expression, int profile);

	protected static native void nativeDestroy(long pointer);

	// clear the done-loading listener for the Loadable, if any from the native side
	private void clearDoneLoadingCallback() {
		// Zero means nothing is registered natively, so no native call is made.
		if (mDoneLoadingCallbackHandle != 0) {
			this.nativeDestroyArcadeEvaluatorDoneLoadingCallback(this.handle, this.mDoneLoadingCallbackHandle);
			this.mDoneLoadingCallbackHandle = 0;
			this.mDoneLoadingCallbackListener = null;
		}
	}

	// clear the load status changed listener for the Loadable, if any from the native side
	private void clearLoadStatusChangedCallback() {
		if (mLoadStatusChangedCallbackHandle != 0) {
			this.nativeDestroyArcadeEvaluatorLoadStatusChangedCallback(this.handle, this.mLoadStatusChangedCallbackHandle);
			this.mLoadStatusChangedCallbackHandle = 0;
			this.mLoadStatusChangedCallbackListener = null;
		}
	}

	// clear the request required listener for the Loadable, if any from the native side
	private void clearRequestRequiredCallback() {
		if (mRequestRequiredCallbackHandle != 0) {
			this.nativeDestroyArcadeEvaluatorRequestRequiredCallback(this.handle, this.mRequestRequiredCallbackHandle);
			this.mRequestRequiredCallbackHandle = 0;
			this.mRequestRequiredCallbackListener = null;
		}
	}

	// clears all the Loadable callbacks

	private void clearCallbacks() {
		clearDoneLoadingCallback();
		clearLoadStatusChangedCallback();
		clearRequestRequiredCallback();
	}

	private static native void nativeDestroyArcadeEvaluatorDoneLoadingCallback(long handle, long callbackHandle);

	private void dispose() {
		// Only the first caller gets past this check. The class has no public release, so dispose
		// runs from finalize.
		if (mDisposed.compareAndSet(false, true)) {
			// Callbacks are cleared first because their native destroy calls take this.handle,
			// which is destroyed and zeroed just below.
			clearCallbacks();
			if (getHandle() != 0) {
				CoreArcadeEvaluator.nativeDestroy(getHandle());
			}
			handle = 0;
		}
	}

	private static native void nativeDestroyArcadeEvaluatorLoadStatusChangedCallback(long handle, long callbackHandle);

	private static native void nativeDestroyArcadeEvaluatorRequestRequiredCallback(long handle, long callbackHandle);

	private static native long nativeEvaluateAsync(long handle, long scriptVariables);

	private static native long nativeGetAttributesUsingFeatureTableAsync(long handle, String attributeName, long table);

	private static native long nativeGetAttributesUsingGeoElementAsync(long handle, String attributeName, long element);

	private static native long nativeGetExpression(long handle);

	private static native boolean nativeGetIsStable(long handle);

	private static native long nativeGetLoadError(long handle);

	private static native int nativeGetLoadStatus(long handle);

	private static native int nativeGetProfile(long handle);

	private static native long nativeGetProfileVariablesUsed(long handle);

	private static native void nativeLoad(long handle);

	private static native void nativeRetryLoad(long handle);

	private static native void nativeCancelLoad(long handle);

	private static native long nativeSetDoneLoadingCallback(long handle, Object callbackObject);

	private static native long nativeSetLoadStatusChangedCallback(long handle, Object callbackObject);

	private static native long nativeSetRequestRequiredCallback(long handle, Object callbackObject);

	public CoreTask evaluateAsync(CoreDictionary scriptVariables) {
		// A null dictionary is sent as 0; the task wraps the native asynchronous evaluation.
		return CoreTask.fromHandle(nativeEvaluateAsync(getHandle(), scriptVariables != null ? scriptVariables.getHandle() : 0));
	}

	public CoreTask getAttributesFromElement(String attributeName, CoreElement element) {
		// A null element is sent as 0; attributeName is passed to native code as given.
		return CoreTask.fromHandle(nativeGetAttributesUsingGeoElementAsync(getHandle(), attributeName, element != null ? element.getHandle() : 0));
	}

	public CoreTask getAttributesFromTable(String attributeName, CoreFeatureTable table) {
		// A null table is sent as 0, just as for the element variant.
		return CoreTask.fromHandle(nativeGetAttributesUsingFeatureTableAsync(getHandle(), attributeName, table != null ? table.getHandle() : 0));
	}

	@Override
	public void setDoneLoadingListener(DoneLoadingListener listener) {
		// Clearing first drops any earlier registration, so at most one done-loading callback
		// exists and passing null simply unregisters.
		clearDoneLoadingCallback();
		if (listener != null) {
			mDoneLoadingCallbackListener = new WeakReference<DoneLoadingListener>(listener);
			// Native code receives this evaluator, not the listener, and calls back onDoneLoading,
			// which reads the listener through the weak reference.
			mDoneLoadingCallbackHandle = this.nativeSetDoneLoadingCallback(this.handle, this);
		}
	}

	@Override
	public void setLoadStatusChangedListener(LoadStatusChangedListener listener) {
		// Same pattern as the done-loading setter: unregister the old callback, then register this
		// object if a listener is given.
		clearLoadStatusChangedCallback();
		if (listener != null) {
			mLoadStatusChangedCallbackListener = new WeakReference<LoadStatusChangedListener>(listener);
			mLoadStatusChangedCallbackHandle = this.nativeSetLoadStatusChangedCallback(this.handle, this);
		}
	}

	@Override
	public void setRequestRequiredListener(RequestRequiredListener listener) {
		// Same pattern again for request-required callbacks.
		clearRequestRequiredCallback();
		if (listener != null) {
			mRequestRequiredCallbackListener = new WeakReference<RequestRequiredListener>(listener);
			mRequestRequiredCallbackHandle = this.nativeSetRequestRequiredCallback(this.handle, this);
		}
	}

	@Override
	public void cancelLoad() {
		nativeCancelLoad(getHandle());
	}

	@Override
	public void load() {
		nativeLoad(getHandle());
	}

	@Override
	public void retryLoad() {
		nativeRetryLoad(getHandle());
	}

	/**
	 * @see java.lang.Object#finalize()
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			dispose();
		} catch (Exception e) {
			System.err.println("Error - exception thrown in finalizer of CoreArcadeEvaluator.\n" + e.getMessage());
			e.printStackTrace();
		} finally {
			super.finalize();
		}
	}

	@Override
	public CoreError getLoadError() {
		return CoreError.fromHandle(nativeGetLoadError(getHandle()));
	}

	@Override
	public LoadStatus getLoadStatus() {
		return LoadStatus.fromValue(nativeGetLoadStatus(getHandle()));
	}

	public CoreArcadeExpression getExpression() {
		return CoreArcadeExpression.fromHandle(nativeGetExpression(getHandle()));
	}

	public long getHandle() {
		return handle;
	}

	/**
	 * True if the expression of this evaluator is stable, otherwise false.
	 */
	public boolean isStable() {
		return nativeGetIsStable(getHandle());
	}

	/**
	 * The profile of this evaluator.
	 */
	public ArcadeProfile getProfile() {
		return ArcadeProfile.fromValue(nativeGetProfile(getHandle()));
	}

	/**
	 * The profile variables used by the expression of this evaluator.
	 */
	public CoreArray getProfileVariablesUsed() {
		return CoreArray.fromHandle(nativeGetProfileVariablesUsed(getHandle()));
	}

	// called from native - the arg should be either a CoreError or null ptr
	// to be dispatched to the registered listener (if any)
	protected void onDoneLoading(long nativeErrorRef) {
		CoreError error = CoreError.fromHandle(nativeErrorRef);
		// The weak reference may already be cleared, in which case listener is null.
		DoneLoadingListener listener = mDoneLoadingCallbackListener != null ? mDoneLoadingCallbackListener.get() : null;
		if (listener != null) {
			listener.onDoneLoading(error);
		} else if (error != null) {
			error.release();
		}
	}

	// called from native with an int representing a LoadStatus value
	// to be dispatched to the registered listener (if any)
	protected void onLoadStatusChanged(int statusValue) {
		LoadStatusChangedListener listener = mLoadStatusChangedCallbackListener != null ? mLoadStatusChangedCallbackListener.get() : null;
		if (listener != null) {
			// The raw int is mapped with LoadStatus.fromValue before it is handed on; a missing
			// listener drops the change.
			listener.onLoadStatusChanged(LoadStatus.fromValue(statusValue));
		}
	}

	// called from native - the arg should be either a CoreRequest or null ptr
	// to be dispatched to the registered listener (if any)
	protected void onRequestRequired(long nativeRequest) {
		CoreRequest request = CoreRequest.fromHandle(nativeRequest);
		RequestRequiredListener listener = mRequestRequiredCallbackListener != null ? mRequestRequiredCallbackListener.get() : null;
		if (listener != null) {
			listener.onRequestRequired(request);
		} else if (request != null) {
			request.release();
		}
	}
}
