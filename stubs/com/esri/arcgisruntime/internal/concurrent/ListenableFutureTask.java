// Stand-in for the map SDK (not served; README "Stand-ins"): a FutureTask whose done listeners run once it ends.
package com.esri.arcgisruntime.internal.concurrent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import com.esri.arcgisruntime.concurrent.ListenableFuture;

public class ListenableFutureTask<V> extends FutureTask<V> implements ListenableFuture<V> {
  private final List<Runnable> mListeners = new ArrayList<>();

  public ListenableFutureTask(Callable<V> callable) {
    super(callable);
  }

  /**
   * Listeners run on the thread that completes the task, or at once on the caller's thread if it
   * is already done, whereas the map SDK hands them to the app's UI thread.
   */
  @Override
  public void addDoneListener(Runnable listener) {
    synchronized (mListeners) {
      if (!isDone()) {
        mListeners.add(listener);
        return;
      }
    }
    listener.run();
  }

  @Override
  protected void done() {
    List<Runnable> listeners;
    synchronized (mListeners) {
      listeners = new ArrayList<>(mListeners);
      mListeners.clear();
    }
    for (Runnable listener : listeners) {
      listener.run();
    }
  }
}
