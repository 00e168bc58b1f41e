/*
 * Acts as a root loadable that raises its own request directly and also tells child loadables when
 * it finishes. doLoad reports LOADING and calls requestRequired. On completion, notifyDoneLoading
 * takes a snapshot of the registered child listeners and empties the list under its monitor, calls
 * each one with the load error, and then notifies the base listener. A registered child listener
 * is one-shot and must be added again for each load.
 */
package com.esri.arcgisruntime.internal.portal;

import com.esri.arcgisruntime.internal.jni.DoneLoadingListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class PortalCore extends AbstractLoadable {
  private final List<DoneLoadingListener> mPortalChildDoneListeners = new ArrayList<>();

  @Override
  protected void notifyDoneLoading() {
    // Copy and clear the child listeners before invoking them, so each one is notified only once.
    final List<DoneLoadingListener> listenersCopy = new ArrayList<>();

    synchronized (mPortalChildDoneListeners) {
      listenersCopy.addAll(mPortalChildDoneListeners);
      mPortalChildDoneListeners.clear();
    }

    // The listeners run outside the monitor, so one of them can add or remove listeners without
    // blocking. Children hear the result before this object's own done-loading listener.
    for (DoneLoadingListener listener : listenersCopy) {
      listener.onDoneLoading(getLoadError());
    }

    super.notifyDoneLoading();
  }

  public void addChildDoneListener(DoneLoadingListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");

    synchronized (mPortalChildDoneListeners){
      mPortalChildDoneListeners.add(listener);
    }
  }

  @Override
  protected void doLoad(boolean forced) {
    notifyStatusChanged();
    requestRequired();
  }

  public void removeChildDoneListener(DoneLoadingListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");

    synchronized (mPortalChildDoneListeners){
      mPortalChildDoneListeners.remove(listener);
    }
  }
}
