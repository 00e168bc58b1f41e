// Stand-in for the map SDK (not served; README "Stand-ins"): the loading of a public loadable through its core: it starts,
// retries and cancels the core's load, hands the core's requests to the owner, and tells the
// owner's listeners.
package com.esri.arcgisruntime.internal.loadable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedEvent;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

public final class LoadableInner {
  private final Loadable mLoadable;
  private final com.esri.arcgisruntime.internal.jni.Loadable mCoreLoadable;
  private final List<Runnable> mDoneLoadingListeners = new CopyOnWriteArrayList<>();
  private final List<LoadStatusChangedListener> mLoadStatusChangedListeners = new CopyOnWriteArrayList<>();

  public LoadableInner(Loadable loadable, com.esri.arcgisruntime.internal.jni.Loadable coreLoadable,
      RequestRequiredListener requestHandler) {
    mLoadable = loadable;
    mCoreLoadable = coreLoadable;
    coreLoadable.setRequestRequiredListener(requestHandler);
    coreLoadable.setLoadStatusChangedListener(status -> {
      LoadStatusChangedEvent event = new LoadStatusChangedEvent(mLoadable, toLoadStatus(status));
      for (LoadStatusChangedListener listener : mLoadStatusChangedListeners) {
        listener.loadStatusChanged(event);
      }
    });
    coreLoadable.setDoneLoadingListener(error -> {
      for (Runnable listener : mDoneLoadingListeners) {
        mDoneLoadingListeners.remove(listener);
        listener.run();
      }
    });
  }

  private static LoadStatus toLoadStatus(com.esri.arcgisruntime.internal.jni.LoadStatus status) {
    return LoadStatus.values()[status.ordinal()];
  }

  /** Runs at once when loading has already ended, else once when it ends. */
  public void addDoneLoadingListener(Runnable listener) {
    LoadStatus status = getLoadStatus();
    if (status == LoadStatus.LOADED || status == LoadStatus.FAILED_TO_LOAD) {
      listener.run();
    } else {
      mDoneLoadingListeners.add(listener);
    }
  }

  public boolean removeDoneLoadingListener(Runnable listener) {
    return mDoneLoadingListeners.remove(listener);
  }

  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadStatusChangedListeners.add(listener);
  }

  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadStatusChangedListeners.remove(listener);
  }

  public void loadAsync() {
    mCoreLoadable.load();
  }

  public void retryLoadAsync() {
    mCoreLoadable.retryLoad();
  }

  public void cancelLoad() {
    mCoreLoadable.cancelLoad();
  }

  public LoadStatus getLoadStatus() {
    return toLoadStatus(mCoreLoadable.getLoadStatus());
  }

  public ArcGISRuntimeException getLoadError() {
    return ArcGISRuntimeException.createFromInternal(mCoreLoadable.getLoadError());
  }
}
