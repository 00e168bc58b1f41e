package com.esri.arcgisruntime.internal.mapping.view;

import android.os.Handler;

import com.esri.arcgisruntime.internal.concurrent.ThreadUtils;

import java.util.EventObject;
import java.util.List;

/**
 * Base event listener dispatcher class. Stores the listener object defined by the user and provides an interface
 * for executing the event
 */
public abstract class ListenerDispatcher<L, E extends EventObject> {

  private final L mListener;

  /**
   * Set only when the dispatcher is created on the main thread. While null, every event runs on
   * the thread that raised it.
   */
  private Handler mHandler;

  /**
   * Creates a new ListenerDispatcher that handles invocations of the listener L.
   *
   * @param listener the listener to be invoked when an event is received
   */
  public ListenerDispatcher(L listener) {
    mListener = listener;
    if (ThreadUtils.isMainThread()) {
      mHandler = new Handler();
    }
  }

  /**
   * This method should be implemented in subclasses
   */
  protected abstract void handleEvent(E event);

  /**
   * Fires the event to the specific listener L.
   *
   * @param event The event generated
   */
  public final void notifyEvent(final E event) {
    // Off-main-thread events are posted to the main thread's handler when one exists. Otherwise
    // they run synchronously on the caller's thread.
    if (mHandler != null && !ThreadUtils.isMainThread()) {
      mHandler.post(new Runnable() {
        @Override public void run() {
          handleEvent(event);
        }
      });
    } else {
      handleEvent(event);
    }
  }

  /**
   * Removes the ListenerDispatcher in the list that contains the observer-defined listener.
   *
   * @param listeners the list of ListenerDispatchers which are called when their event is raised
   * @param listener the observer-defined listener to remove
   * @param <L> the listener type stored by the ListenerDispatcher
   * @param <E> the event being listened for
   * @return true if the list of ListenerDispatchers contained the observer-defined listener that was removed.
   */
  public static <L, E extends EventObject> boolean removeListener(List<ListenerDispatcher<L, E>> listeners, L listener) {
    // Matches by identity and removes only the first matching dispatcher. It returns right after
    // removing, so iteration never continues over the changed list. A null list or listener gives
    // false.
    if (listener != null && listeners != null) {
      for (ListenerDispatcher<L, E> dispatcher : listeners) {
        if (dispatcher.getListener() == listener) {
          return listeners.remove(dispatcher);
        }
      }
    }
    return false;
  }

  /**
   * Get the observer-defined listener that this ListenerDispatcher is invoking
   *
   * @return the observer-defined listener
   */
  public L getListener() {
    return mListener;
  }
}
