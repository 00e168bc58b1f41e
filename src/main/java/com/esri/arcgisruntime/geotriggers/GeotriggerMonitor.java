package com.esri.arcgisruntime.geotriggers;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.concurrent.WrapperCache;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreGeotriggerMonitor;
import com.esri.arcgisruntime.internal.jni.CoreGeotriggerNotificationInfo;
import com.esri.arcgisruntime.internal.jni.CoreMonitorStatus;
import com.esri.arcgisruntime.internal.jni.CoreMonitorStatusChangedListener;
import com.esri.arcgisruntime.internal.jni.CoreNotificationListener;
import com.esri.arcgisruntime.internal.jni.WarningChangedListener;
import com.esri.arcgisruntime.internal.mapping.view.ListenerDispatcher;
import com.esri.arcgisruntime.internal.util.InternalConverter;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Monitors a Geotrigger for conditions and notifies registered listeners.
 */
public class GeotriggerMonitor {

  /**
   * Used by the cache to build a wrapper for a native monitor that has none yet; such wrappers are
   * created with addToCache false.
   */
  private static final WrapperCache.WrapperCallback<CoreGeotriggerMonitor, GeotriggerMonitor> WRAPPER_CALLBACK = coreGeotriggerMonitor -> createWrapper(coreGeotriggerMonitor);

  /**
   * Maps native monitors to their Java wrappers so that createFromInternal returns the same
   * GeotriggerMonitor for the same native object.
   */
  private static final WrapperCache<CoreGeotriggerMonitor, GeotriggerMonitor> WRAPPER_CACHE = new WrapperCache<>(WRAPPER_CALLBACK);

  /**
   * Copy-on-write lists, because native callbacks loop over them while listeners can be added or
   * removed from other threads; each loop works on a snapshot.
   */
  private final List<ListenerDispatcher<GeotriggerMonitorNotificationEventListener, GeotriggerMonitorNotificationEvent>>
      mGeotriggerMonitorNotificationListenerRunners = new CopyOnWriteArrayList<>();

  private final List<ListenerDispatcher<GeotriggerMonitorStatusChangedEventListener, GeotriggerMonitorStatusChangedEvent>>
      mGeotriggerMonitorStatusChangedListenerRunners = new CopyOnWriteArrayList<>();

  private final List<ListenerDispatcher<GeotriggerMonitorWarningChangedEventListener, GeotriggerMonitorWarningChangedEvent>>
      mGeotriggerMonitorWarningChangedListenerRunners = new CopyOnWriteArrayList<>();

  /**
   * The native callbacks are held in final fields so they live as long as this wrapper.
   */
  private final CoreNotificationListener
      mCoreNotificationCallbackListener = coreGeotriggerNotificationInfo -> {
    notifyNotification(coreGeotriggerNotificationInfo);
  };

  private final CoreMonitorStatusChangedListener
      mCoreMonitorStatusChangedCallbackListener = coreMonitorStatus -> {
    notifyStatusChanged(coreMonitorStatus);
  };

  private final WarningChangedListener mCoreWarningChangedCallbackListener = coreError -> {
    notifyWarningChanged(coreError);
  };

  private final CoreGeotriggerMonitor mCoreGeotriggerMonitor;

  /**
   * Cached so that getGeotrigger returns the caller's original instance when built through the
   * public constructor.
   */
  private Geotrigger mGeotrigger;
  /**
   * The warning last read from the core.
   */
  private ArcGISRuntimeException mWarning;

  /**
   * Creates an instance of a GeotriggerMonitor.
   *
   * @param geotrigger the geotrigger to monitor
   */
  public GeotriggerMonitor(Geotrigger geotrigger) {
    this(createCoreMonitor(geotrigger), true);
    mGeotrigger = geotrigger;
  }

  private GeotriggerMonitor(CoreGeotriggerMonitor coreGeotriggerMonitor, boolean addToCache) {

    mCoreGeotriggerMonitor = coreGeotriggerMonitor;

    // Callbacks are registered before the wrapper goes into the cache; every wrapper of this
    // native monitor registers its own callbacks.
    mCoreGeotriggerMonitor.setNotificationCallbackListener(mCoreNotificationCallbackListener);
    mCoreGeotriggerMonitor.setMonitorStatusChangedCallbackListener(mCoreMonitorStatusChangedCallbackListener);
    mCoreGeotriggerMonitor.setWarningChangedCallbackListener(mCoreWarningChangedCallbackListener);

    // wrappers created by the cache itself are not registered again
    if (addToCache) {
      // Only wrappers built with the public constructor are put into the cache here; wrappers
      // built by the cache callback are stored by the cache itself.
      WRAPPER_CACHE.addWrapper(this, coreGeotriggerMonitor);
    }
  }

  private static GeotriggerMonitor createWrapper(CoreGeotriggerMonitor coreGeotriggerMonitor) {
    return new GeotriggerMonitor(coreGeotriggerMonitor, false);
  }

  private static CoreGeotriggerMonitor createCoreMonitor(Geotrigger geotrigger) {
    Preconditions.checkNotNull(geotrigger, "geotrigger");
    return new CoreGeotriggerMonitor(geotrigger.getInternal());
  }

  private void notifyWarningChanged(CoreError coreError) {

    // With no listeners the CoreError is never converted.
    if (mGeotriggerMonitorWarningChangedListenerRunners.isEmpty()) {
      return;
    }

    // A fresh exception is built for each event and mWarning is not updated.
    ArcGISRuntimeException warning = ArcGISRuntimeException.createFromInternal(coreError);
    GeotriggerMonitorWarningChangedEvent event = new GeotriggerMonitorWarningChangedEvent(this, warning);

    for (ListenerDispatcher<GeotriggerMonitorWarningChangedEventListener, GeotriggerMonitorWarningChangedEvent> runner : mGeotriggerMonitorWarningChangedListenerRunners) {
      runner.notifyEvent(event);
    }
  }

  private void notifyNotification(CoreGeotriggerNotificationInfo coreGeotriggerNotificationInfo) {

    // with no listeners the native notification is released right away
    if (mGeotriggerMonitorNotificationListenerRunners.isEmpty()) {
      // When nobody listens, the native info has to be destroyed here, since no wrapper is created
      // that could take ownership of it.
      coreGeotriggerNotificationInfo.destroy();
      return;
    }

    // Once converted, the native info is held by the wrapper that goes into the event, and this
    // method does not destroy it.
    GeotriggerNotificationInfo notificationInfo = InternalConverter.convert(coreGeotriggerNotificationInfo);
    GeotriggerMonitorNotificationEvent event = new GeotriggerMonitorNotificationEvent(this, notificationInfo);

    for (ListenerDispatcher<GeotriggerMonitorNotificationEventListener, GeotriggerMonitorNotificationEvent> runner : mGeotriggerMonitorNotificationListenerRunners) {
      runner.notifyEvent(event);
    }
  }

  private void notifyStatusChanged(CoreMonitorStatus coreMonitorStatus) {

    // Without listeners the status is dropped; getStatus still reads the current value from the
    // native object.
    if (mGeotriggerMonitorStatusChangedListenerRunners.isEmpty()) {
      return;
    }

    GeotriggerMonitorStatus status = InternalConverter.convert(coreMonitorStatus);
    GeotriggerMonitorStatusChangedEvent event = new GeotriggerMonitorStatusChangedEvent(this, status);

    for (ListenerDispatcher<GeotriggerMonitorStatusChangedEventListener, GeotriggerMonitorStatusChangedEvent>
        runner : mGeotriggerMonitorStatusChangedListenerRunners) {
      runner.notifyEvent(event);
    }
  }

  /**
   * Creates a geotrigger monitor object from a native reference.
   *
   * @param coreGeotriggerMonitor the native reference
   * @return a geotrigger monitor, or null if the native reference is null
   */
  public static GeotriggerMonitor createFromInternal(CoreGeotriggerMonitor coreGeotriggerMonitor) {
    // Goes through the cache, so two calls with the same native monitor give the same wrapper.
    return coreGeotriggerMonitor == null ? null : WRAPPER_CACHE.getWrapper(coreGeotriggerMonitor);
  }

  /**
   * Adds a listener to monitor geotrigger monitor notifications.
   *
   * @param listener to receive a geotrigger monitor notification event
   */
  public void addGeotriggerMonitorNotificationEventListener(GeotriggerMonitorNotificationEventListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    // Adding the same listener twice adds two runners, so it is then notified twice for each
    // event.
    mGeotriggerMonitorNotificationListenerRunners.add(new ListenerDispatcher<GeotriggerMonitorNotificationEventListener,
        GeotriggerMonitorNotificationEvent>(listener) {
      @Override
      protected void handleEvent(GeotriggerMonitorNotificationEvent event) {
        listener.onGeotriggerMonitorNotification(event);
      }
    });
  }

  /**
   * Adds a listener to monitor geotrigger monitor status changes.
   *
   * @param listener to receive a geotrigger monitor status changed notification event
   */
  public void addGeotriggerMonitorStatusChangedEventListener(GeotriggerMonitorStatusChangedEventListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    mGeotriggerMonitorStatusChangedListenerRunners.add(
        new ListenerDispatcher<GeotriggerMonitorStatusChangedEventListener, GeotriggerMonitorStatusChangedEvent>(listener) {
          @Override
          protected void handleEvent(GeotriggerMonitorStatusChangedEvent event) {
            listener.onGeotriggerMonitorStatusChanged(event);
          }
        });
  }

  /**
   * Adds a listener to monitor geotrigger monitor warning changes.
   *
   * @param listener to receive a geotrigger monitor warning changed notification event
   */
  public void addGeotriggerMonitorWarningChangedEventListener(GeotriggerMonitorWarningChangedEventListener listener) {

    Preconditions.checkNotNull(listener, "listener");

    mGeotriggerMonitorWarningChangedListenerRunners.add(
        new ListenerDispatcher<GeotriggerMonitorWarningChangedEventListener, GeotriggerMonitorWarningChangedEvent>(listener) {
          @Override
          protected void handleEvent(GeotriggerMonitorWarningChangedEvent event) {
            listener.onGeotriggerMonitoringWarningChanged(event);
          }
        });
  }

  /**
   * Gets the geotrigger to monitor for conditions.
   *
   * @return the geotrigger to monitor for conditions
   */
  public Geotrigger getGeotrigger() {
    if (mGeotrigger == null) {
      mGeotrigger = InternalConverter.convert(mCoreGeotriggerMonitor
          .getGeotrigger());
    }
    return mGeotrigger;
  }

  /**
   * Gets the native reference
   *
   * @return the native reference
   */
  public CoreGeotriggerMonitor getInternal() {
    return mCoreGeotriggerMonitor;
  }

  /**
   * Gets the status of the geotrigger monitor.
   *
   * @return the monitor's status
   */
  public GeotriggerMonitorStatus getStatus() {
    return InternalConverter.convert(mCoreGeotriggerMonitor.getStatus());
  }

  /**
   * Gets the warning of the monitor.
   *
   * @return the warning
   */
  public ArcGISRuntimeException getWarning() {
    // Read from the core each time, so a changed or cleared warning is seen.
    mWarning = ArcGISRuntimeException.createFromInternal(mCoreGeotriggerMonitor.getWarning());
    return mWarning;
  }

  /**
   * Removes a listener from notifying on geotrigger monitor notifications.
   *
   * @param listener to receive a geotrigger monitor notification event
   * @return true if the listener was removed from the collection of listeners; false if the listener was not in the
   * collection
   */
  public boolean removeGeotriggerMonitorNotificationEventListener(
      GeotriggerMonitorNotificationEventListener listener) {
    // Removal works by the listener passed in at add time, not by the runner that wraps it.
    return ListenerDispatcher.removeListener(mGeotriggerMonitorNotificationListenerRunners, listener);
  }

  /**
   * Removes a listener from notifying on geotrigger monitor status changes.
   *
   * @param listener to receive a geotrigger monitor status changed notification event
   * @return true if the listener was removed from the collection of listeners; false if the listener was not in the
   * collection
   */
  public boolean removeGeotriggerMonitorStatusChangedEventListener(
      GeotriggerMonitorStatusChangedEventListener listener) {
    return ListenerDispatcher.removeListener(mGeotriggerMonitorStatusChangedListenerRunners, listener);
  }

  /**
   * Removes a listener from notifying on geotrigger monitor warning changes.
   *
   * @param listener to receive a geotrigger monitor warning changed notification event
   * @return true if the listener was removed from the collection of listeners; false if the listener was not in the
   * collection
   */
  public boolean removeGeotriggerMonitorWarningChangedEventListener(
      GeotriggerMonitorWarningChangedEventListener listener) {
    return ListenerDispatcher.removeListener(mGeotriggerMonitorWarningChangedListenerRunners, listener);
  }

  /**
   * Starts the geotrigger monitor asynchronously.
   *
   * @return a Future that will complete when startup completes
   */
  public ListenableFuture<Void> startAsync() {

    // The result is always null; the future only marks when startup has finished or failed.
    return new CoreTaskFuture<Void>(mCoreGeotriggerMonitor.startAsync()) {

      @Override
      protected Void convertResult(CoreElement coreElement) {
        return null;
      }
    };

  }

  /**
   * Stops the geotrigger monitor.
   */
  public void stop() {
    // Listeners stay registered after stop.
    mCoreGeotriggerMonitor.stop();
  }
}
