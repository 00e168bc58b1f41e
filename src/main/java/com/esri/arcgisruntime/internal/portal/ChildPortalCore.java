/*
 * Loads a child only after its parent PortalCore has finished loading. doLoad reports LOADING,
 * registers a one-shot listener on the parent, raises a pending flag and then loads or retries the
 * parent. When the parent finishes, the flag is cleared atomically: success leads to
 * requestRequired, and failure fails this object with the parent's exception. cancelLoad detaches
 * from the parent while the flag is still raised. setParentPortal must be called before load or
 * retryLoad.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;
import com.esri.arcgisruntime.internal.jni.CoreError;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Loadable that waits for its parent {@link PortalCore} to load before requesting its own load.
 */
public final class ChildPortalCore extends AbstractLoadable {
  private final AtomicBoolean mIsParentCorePortalLoadPending = new AtomicBoolean(false);
  private final DoneLoadingListener mParentPortalDoneLoadingListener = new DoneLoadingListener() {
    @Override
    public void onDoneLoading(CoreError coreError) {
      // getAndSet makes the listener act at most once, and ignores a parent notification that
      // arrives after cancelLoad has cleared the flag.
      if (mIsParentCorePortalLoadPending.getAndSet(false)) {
        if (coreError == null) {
          onParentLoaded();
        } else {
          setLoadFailure(coreError.getException());
        }
      }
    }
  };
  private PortalCore mParentCorePortal;

  private void onParentLoaded() {
    requestRequired();
  }

  public void setParentPortal(PortalCore value) {
    mParentCorePortal = value;
  }

  @Override
  protected void doLoad(boolean forced) {
    notifyStatusChanged();

    mParentCorePortal.addChildDoneListener(mParentPortalDoneLoadingListener);
    // The flag is raised before calling the parent, because an already finished parent reports
    // done-loading synchronously from inside load or retryLoad.
    mIsParentCorePortalLoadPending.set(true);
    // A retry of this child also retries the parent, which resets a failed parent.
    if (forced) {
      mParentCorePortal.retryLoad();
    } else {
      mParentCorePortal.load();
    }
  }

  @Override
  public void cancelLoad() {
    if (mIsParentCorePortalLoadPending.getAndSet(false)) {
      // remove listener from parent load since we are canceling
      mParentCorePortal.removeChildDoneListener(mParentPortalDoneLoadingListener);
      // call load cancel on parent item
      mParentCorePortal.cancelLoad();
    }
    super.cancelLoad();
  }

  @Override
  public void load() {
    if (mParentCorePortal == null) {
      throw new IllegalStateException("Portal must be set");
    }
    super.load();
  }

  @Override
  public void retryLoad() {
    if (mParentCorePortal == null) {
      throw new IllegalStateException("Portal must be set");
    }
    super.retryLoad();
  }
}
