/*
 * Tracks a load through NOTLOADED, LOADING, LOADED and FAILEDTOLOAD, changing status under one
 * lock and reporting changes to listeners after releasing it. load() moves to LOADING and hands a
 * new PendingRequest to the request-required listener; setLoadFailure finishes the load,
 * cancelLoad aborts it, and retryLoad resets a failure before loading again. All three listeners
 * need to be set first, because the notify methods call them without null checks.
 */
package com.esri.arcgisruntime.internal.mapping.popup;

import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.LoadStatus;
import com.esri.arcgisruntime.internal.jni.LoadStatusChangedListener;
import com.esri.arcgisruntime.internal.jni.Loadable;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.jni.ErrorDomain;
import com.esri.arcgisruntime.internal.jni.ErrorCode;
import com.esri.arcgisruntime.internal.util.CoreErrorImpl;

public class PopupLoadable implements Loadable {

  private volatile Throwable mLoadUserDefinedFailure;

  private volatile LoadStatus mCoreLoadStatus = LoadStatus.NOTLOADED;
  private volatile CoreErrorImpl mCoreError = null;
  /**
   * Latest request from notifyRequestRequired; cancelLoad passes the cancellation on to it.
   */
  private volatile PendingRequest mPendingRequest;

  private DoneLoadingListener mCoreDoneLoadingCallbackListener;
  private LoadStatusChangedListener mCoreLoadStatusChangedCallbackListener;
  private RequestRequiredListener mCoreRequestRequiredCallbackListener;
  private final Object mLock = new Object();

  // Notify typically gets called when loading completes regardless of success / failure.
  protected void notifyDoneLoading() {
    mCoreDoneLoadingCallbackListener.onDoneLoading(mCoreError);
  }

  @Override
  public void setDoneLoadingListener(DoneLoadingListener callbackListener) {
    mCoreDoneLoadingCallbackListener = callbackListener;
  }

  @Override
  public void setLoadStatusChangedListener(LoadStatusChangedListener callbackListener) {
    mCoreLoadStatusChangedCallbackListener = callbackListener;
  }

  @Override
  public void setRequestRequiredListener(RequestRequiredListener callbackListener) {
    mCoreRequestRequiredCallbackListener = callbackListener;
  }

  /**
   * Finishes a load whatever the current status: a non-null throwable gives FAILEDTOLOAD with an
   * error wrapping it, and null gives LOADED with no error.
   */
  public void setLoadFailure(Throwable throwable) {
    synchronized (mLock) {
      mLoadUserDefinedFailure = throwable;
      if (mLoadUserDefinedFailure != null) {
        mCoreError = new CoreErrorImpl(throwable);
        mCoreLoadStatus = LoadStatus.FAILEDTOLOAD;
      } else {
        mCoreError = null;
        mCoreLoadStatus = LoadStatus.LOADED;
      }
    }
    // Listeners run outside mLock, using the status and error just set.
    notifyLoadStatusChanged();
    notifyDoneLoading();
  }

  protected final void notifyLoadStatusChanged() {
    mCoreLoadStatusChangedCallbackListener.onLoadStatusChanged(mCoreLoadStatus);
  }

  protected final void notifyRequestRequired() {
    mPendingRequest = new PendingRequest();
    mCoreRequestRequiredCallbackListener.onRequestRequired(mPendingRequest);
  }

  @Override
  public void load() {
    // A second call while LOADING does nothing, and a call after LOADED or FAILEDTOLOAD only
    // repeats the done notification with the stored error.
    boolean notifyDone = false;
    boolean beginLoad = false;
    synchronized (mLock) {
      switch (mCoreLoadStatus) {
        case NOTLOADED:
          mCoreLoadStatus = LoadStatus.LOADING;
          beginLoad = true;
          break;
        case LOADING:
          // already loading
          break;
        default:
          notifyDone = true;
          break;
      }
    }
    if (beginLoad) {
      beginLoad();
    } else if (notifyDone) {
      notifyDoneLoading();
    }
  }

  /**
   * Reports LOADING, then issues a fresh request; in this class the status stays LOADING until
   * setLoadFailure or cancelLoad runs.
   */
  protected void beginLoad() {
    notifyLoadStatusChanged();
    notifyRequestRequired();
  }

  @Override
  public void cancelLoad() {
    boolean cancelled = false;
    synchronized (mLock) {
      // Only a load in progress is cancelled, ending as FAILEDTOLOAD with a user-canceled error so
      // that retryLoad can start it again.
      if (mCoreLoadStatus == LoadStatus.LOADING) {
        mCoreLoadStatus = LoadStatus.FAILEDTOLOAD;
        mCoreError = new CoreErrorImpl(ErrorCode.COMMONUSERCANCELED.getValue(), ErrorDomain.ARCGISRUNTIME);
        cancelled = true;
      }
    }
    if (cancelled) {
      PendingRequest pendingRequest = mPendingRequest;
      if (pendingRequest != null) {
        // The request's cancel callback runs before listeners learn of the failure.
        pendingRequest.onCancelRequest();
      }
      notifyLoadStatusChanged();
      notifyDoneLoading();
    }
  }

  @Override
  public void retryLoad() {
    synchronized (mLock) {
      if (mCoreLoadStatus == LoadStatus.FAILEDTOLOAD) {
        // A failed load is reset so that it can be attempted again.
        mCoreLoadStatus = LoadStatus.NOTLOADED;
        mCoreError = null;
        mLoadUserDefinedFailure = null;
      }
    }
    // After a reset this starts a new load; for any other status load behaves as usual.
    load();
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
