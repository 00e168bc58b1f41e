// Stand-in for the map SDK (not served; README "Stand-ins"): what loads through a portal's core (the portal, its items, users
// and groups): the core's load requests answered on the pool, the public loadable calls handed on to the LoadableInner.
package com.esri.arcgisruntime.portal;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.portal.AbstractLoadable;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

interface PortalLoadable extends Loadable {
  /** What a core's load request asks to be fetched. */
  interface Fetch {
    void run() throws IOException;
  }

  /**
   * Answers a core's load request on the pool: the fetch runs and ends the load, failed with what it threw; a load
   * cancelled meanwhile stays cancelled.
   */
  static RequestRequiredListener answer(AbstractLoadable core, Fetch fetch) {
    return request -> {
      AtomicBoolean cancelled = new AtomicBoolean();
      request.setCancelRequestCallbackListener(() -> cancelled.set(true));
      ThreadPool.getExecutor().execute(() -> {
        Throwable failure = null;
        try {
          fetch.run();
        } catch (IOException | RuntimeException e) {
          failure = e;
        }
        if (!cancelled.get()) {
          core.setLoadFailure(failure);
        }
      });
    };
  }

  LoadableInner getLoadableInner();

  @Override
  default void addDoneLoadingListener(Runnable listener) {
    getLoadableInner().addDoneLoadingListener(listener);
  }

  @Override
  default boolean removeDoneLoadingListener(Runnable listener) {
    return getLoadableInner().removeDoneLoadingListener(listener);
  }

  @Override
  default void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    getLoadableInner().addLoadStatusChangedListener(listener);
  }

  @Override
  default boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return getLoadableInner().removeLoadStatusChangedListener(listener);
  }

  @Override
  default void loadAsync() {
    getLoadableInner().loadAsync();
  }

  @Override
  default void retryLoadAsync() {
    getLoadableInner().retryLoadAsync();
  }

  @Override
  default void cancelLoad() {
    getLoadableInner().cancelLoad();
  }

  @Override
  default LoadStatus getLoadStatus() {
    return getLoadableInner().getLoadStatus();
  }

  @Override
  default ArcGISRuntimeException getLoadError() {
    return getLoadableInner().getLoadError();
  }
}
