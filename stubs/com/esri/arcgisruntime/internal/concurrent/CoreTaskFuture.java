// Stand-in for the map SDK (not served; README "Stand-ins"): the future of a core task. The stand-in's tasks are complete when
// made, so the future is done at once and runs its listeners when they are added.
package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreTask;

public abstract class CoreTaskFuture<V> implements ListenableFuture<V> {
  private final CoreTask mCoreTask;
  private boolean mConverted;
  private V mResult;

  protected CoreTaskFuture(CoreTask coreTask) {
    mCoreTask = coreTask;
  }

  protected abstract V convertResult(CoreElement coreElement);

  @Override
  public synchronized V get() throws ExecutionException {
    if (mCoreTask.getError() != null) {
      throw new ExecutionException(ArcGISRuntimeException.createFromInternal(mCoreTask.getError()));
    }
    if (!mConverted) {
      mResult = convertResult(mCoreTask.getResult());
      mConverted = true;
    }
    return mResult;
  }

  @Override
  public V get(long timeout, TimeUnit unit) throws ExecutionException {
    // Ignores the timeout, where a Future throws TimeoutException once the timeout lapses.
    return get();
  }

  @Override
  public void addDoneListener(Runnable listener) {
    listener.run();
  }

  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return false;
  }

  @Override
  public boolean isCancelled() {
    return false;
  }

  @Override
  public boolean isDone() {
    return true;
  }
}
