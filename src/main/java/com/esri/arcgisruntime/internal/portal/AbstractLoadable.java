/*
 * Tracks one load through NOTLOADED, LOADING, and then LOADED or FAILEDTOLOAD, with every status
 * test-and-set done under mLock. load and retryLoad go through startLoading, which hands a
 * NOTLOADED object to the subclass's doLoad. The subclass calls requestRequired to pass a fresh
 * PendingRequest to the request listener, and later finishes with setLoadFailure. cancelLoad ends
 * a running load as failed with a user-canceled error. Listener callbacks run after the lock is
 * released, and the three listeners must be set before loading starts.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.LoadStatus;
import com.esri.arcgisruntime.internal.jni.LoadStatusChangedListener;
import com.esri.arcgisruntime.internal.jni.Loadable;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.jni.ErrorDomain;
import com.esri.arcgisruntime.internal.util.CoreErrorImpl;

/**
 * Partial implementation of {@link Loadable}.
 */
public abstract class AbstractLoadable implements Loadable {

  /**
   * Receives each new PendingRequest from requestRequired.
   */
  private RequestRequiredListener mCoreRequestRequiredCallbackListener;

  private LoadStatusChangedListener mCoreLoadStatusChangedCallbackListener;

  private DoneLoadingListener mCoreDoneLoadingCallbackListener;

  private volatile LoadStatus mCoreLoadStatus = LoadStatus.NOTLOADED;

  private volatile CoreErrorImpl mCoreError = null;

  private final Object mLock = new Object();

  /**
   * Holds the latest request handed out, so cancelLoad cancels the newest one.
   */
  private volatile PendingRequest mPendingRequest;

  private volatile Throwable mLoadUserDefinedFailure;

  /**
   * The status is only tested and changed under mLock, and callbacks run afterwards. NOTLOADED
   * moves to LOADING and calls doLoad. LOADING does nothing. LOADED or FAILEDTOLOAD only replays
   * done-loading with the current error. For example, a second load() after success reports null
   * again without reloading.
   */
  private void startLoading(boolean forced) {
    boolean callDoneLoading = false;
    boolean callLoad = false;

    // Check the current load status and call loading if appropriate.
    synchronized (mLock) {
      switch(mCoreLoadStatus) {
      case NOTLOADED:
        // allowed; go on & load
        callLoad = true;
        // Set before doLoad runs, so a concurrent load() sees LOADING and returns without starting
        // a second load.
        mCoreLoadStatus = LoadStatus.LOADING;
        break;
      case LOADING:
        // already loading; nothing to do
        break;
      case LOADED:
        callDoneLoading = true;
        break;
      case FAILEDTOLOAD:
        callDoneLoading = true;
        break;
      }
    }

    if (callLoad) {
      doLoad(forced);
    } else if (callDoneLoading) {
      notifyDoneLoading();
    }

  }

  /**
   * Passes mCoreError, which is null after a successful load.
   */
  protected void notifyDoneLoading() {
    mCoreDoneLoadingCallbackListener.onDoneLoading(mCoreError);
  }

  @Override
  public void setDoneLoadingListener(DoneLoadingListener listener) {
    mCoreDoneLoadingCallbackListener = listener;
  }

  @Override
  public void setLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mCoreLoadStatusChangedCallbackListener = listener;
  }

  @Override
  public void setRequestRequiredListener(RequestRequiredListener listener) {
    mCoreRequestRequiredCallbackListener = listener;
  }

  /**
   * Completes a load: a null throwable means success and clears the error, and any other value
   * stores it as a failure. The current status is not checked, so any status is overwritten. The
   * status-changed callback fires before the done-loading callback.
   */
  public void setLoadFailure(Throwable failureThrowable) {
    LoadStatus status;
    synchronized(mLock) {
      mLoadUserDefinedFailure = failureThrowable;
      if (mLoadUserDefinedFailure != null) {
        status = LoadStatus.FAILEDTOLOAD;
        mCoreError = new CoreErrorImpl(failureThrowable);
      } else {
        status = LoadStatus.LOADED;
        mCoreError = null;
      }
      mCoreLoadStatus = status;
    }
    notifyStatusChanged();
    notifyDoneLoading();
  }

  protected final void notifyStatusChanged() {
    mCoreLoadStatusChangedCallbackListener.onLoadStatusChanged(mCoreLoadStatus);
  }

  /**
   * Called only when the status has just moved to LOADING; forced is true when the load came from
   * retryLoad.
   */
  protected abstract void doLoad(boolean forced);

  /**
   * The field is replaced before the listener call, so a cancelLoad during that call already sees
   * this request.
   */
  protected final void requestRequired() {
    mPendingRequest = new PendingRequest();
    mCoreRequestRequiredCallbackListener.onRequestRequired(mPendingRequest);
  }

  @Override
  public void cancelLoad() {
    boolean shouldNotify = false;

    // only call cancel on any current load (request) operation and
    // notify done loading if currently loading.
    synchronized (mLock) {
      // Only a running load can be cancelled; in any other status this method does nothing.
      if (mCoreLoadStatus == LoadStatus.LOADING) {
        mCoreLoadStatus = LoadStatus.FAILEDTOLOAD;
        mCoreError = new CoreErrorImpl(ErrorCode.COMMONUSERCANCELED.getValue(), ErrorDomain.ARCGISRUNTIME);
        shouldNotify = true;
      }
    }

    if (shouldNotify) {
      // cancel any current request
      PendingRequest pendingRequest = mPendingRequest;
      if (pendingRequest != null) {
        pendingRequest.onCancelRequest();
      }

      // notify status change and done loading
      notifyStatusChanged();
      notifyDoneLoading();
    }
  }

  /**
   * Sets only the status: the error is not cleared and no listener is notified.
   */
  public void markLoaded() {
    mCoreLoadStatus = LoadStatus.LOADED;
  }

  @Override
  public void load() {
    startLoading(false);
  }

  @Override
  public void retryLoad() {
    synchronized (mLock) {
      // reset from failed state.  not currently loading state
      if (mCoreLoadStatus == LoadStatus.FAILEDTOLOAD) {
        mCoreLoadStatus = LoadStatus.NOTLOADED;
        mCoreError = null;
        mLoadUserDefinedFailure = null;
      }
    }

    startLoading(true);
  }

  @Override
  public CoreError getLoadError() {
    return mCoreError;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mCoreLoadStatus;
  }

}
