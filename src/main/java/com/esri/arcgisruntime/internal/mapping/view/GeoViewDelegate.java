/*
 * Connects a public geo view to a native core view and exposes the core view's operations and
 * events in public types. The constructor registers one callback handler per event kind with the
 * core view. Each handler builds a public event and passes it to every runner in its copy-on-write
 * list; the add and remove listener methods fill and drain those lists. Identify and viewpoint
 * calls check their arguments, start a core task, and wrap it in a future whose convertResult
 * turns the core element into public results. Label properties, selection properties and time
 * extent are cached in fields once set or first read, and dispose releases the core view at most
 * once.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreArray;
import com.esri.arcgisruntime.internal.jni.CoreAttributionChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreDevice;
import com.esri.arcgisruntime.internal.jni.CoreDeviceAction;
import com.esri.arcgisruntime.internal.jni.CoreDrawStatus;
import com.esri.arcgisruntime.internal.jni.CoreDrawStatusChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreGeoView;
import com.esri.arcgisruntime.internal.jni.CoreInteractionHandler;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLayerViewState;
import com.esri.arcgisruntime.internal.jni.CoreLayerViewStateChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreNavigationChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreSpatialReferenceChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.jni.CoreTimeExtentChangedCallback;
import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.internal.jni.CoreViewpointChangedCallback;
import com.esri.arcgisruntime.internal.util.CoreConversions;
import com.esri.arcgisruntime.internal.util.IdentifyResultConverter;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Bookmark;
import com.esri.arcgisruntime.mapping.SelectionProperties;
import com.esri.arcgisruntime.mapping.TimeExtent;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedEvent;
import com.esri.arcgisruntime.mapping.view.AttributionTextChangedListener;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedEvent;
import com.esri.arcgisruntime.mapping.view.DrawStatusChangedListener;
import com.esri.arcgisruntime.mapping.view.GeoView;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.IdentifyLayerResult;
import com.esri.arcgisruntime.mapping.view.LayerViewState;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedEvent;
import com.esri.arcgisruntime.mapping.view.LayerViewStateChangedListener;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;
import com.esri.arcgisruntime.mapping.view.NavigationChangedEvent;
import com.esri.arcgisruntime.mapping.view.NavigationChangedListener;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedEvent;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;
import com.esri.arcgisruntime.mapping.view.TimeExtentChangedEvent;
import com.esri.arcgisruntime.mapping.view.TimeExtentChangedListener;
import com.esri.arcgisruntime.mapping.view.ViewLabelProperties;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedEvent;
import com.esri.arcgisruntime.mapping.view.ViewpointChangedListener;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Abstract, so a concrete subclass supplies the view-specific parts; subclasses can also reach the
 * protected clearRunners and BooleanResultFuture.
 */
public abstract class GeoViewDelegate {

  /**
   * Public view passed as the source of every event the handlers build.
   */
  private final GeoView mGeoView;
  /**
   * Native view that every operation forwards to and whose callbacks feed the runner lists.
   */
  private final CoreGeoView mCoreGeoView;
  /**
   * Built once in the constructor over the core view's overlay vector, and returned as the same
   * instance by getGraphicsOverlays.
   */
  private final GraphicsOverlayList mGraphicOverlays;
  /**
   * Factor passed to zoomInAt and zoomOutAt; setZoomFactor only accepts values of at least 1.0.
   */
  private double mZoomFactor;

  /**
   * Copy-on-write lists let a handler iterate while listeners are added or removed; each loop
   * walks a snapshot, so a listener removed during a dispatch still receives the event being
   * delivered.
   */
  private final List<DrawStatusChangedRunner> mDrawStatusChangedRunners = new CopyOnWriteArrayList<>();
  private final List<SpatialReferenceChangedRunner> mSpatialReferenceChangedRunners = new CopyOnWriteArrayList<>();
  private final List<NavigationChangedRunner> mNavigationChangedRunners = new CopyOnWriteArrayList<>();
  private final List<LayerViewStateChangedRunner> mLayerViewStateChangedRunners = new CopyOnWriteArrayList<>();
  private final List<ViewpointChangedRunner> mViewpointChangedRunners = new CopyOnWriteArrayList<>();
  private final List<AttributionTextChangedRunner> mAttributionTextChangedRunners = new CopyOnWriteArrayList<>();
  private final List<TimeExtentChangedRunner> mTimeExtentChangedListenerRunners = new CopyOnWriteArrayList<>();

  /**
   * Flipped once by dispose so the core view is disposed only by the first caller, even under
   * concurrent calls.
   */
  private final AtomicBoolean mDisposed = new AtomicBoolean(false);
  /**
   * Null until setViewLabelProperties runs or the getter first reads it from the core view.
   */
  private ViewLabelProperties mViewLabelProperties;
  /**
   * Only filled lazily by getSelectionProperties from the core view.
   */
  private SelectionProperties mSelectionProperties;
  /**
   * Cache for getTimeExtent; setTimeExtent overwrites it, and setting null makes the next get read
   * the core value again.
   */
  private TimeExtent mTimeExtent;

  /**
   * The handler fields used below are declared after this constructor, but Java runs instance
   * field initializers before the constructor body, so they are non-null when registered.
   */
  public GeoViewDelegate(GeoView geoView, CoreGeoView coreGeoView, double zoomFactor) {
    mGeoView = geoView;
    mCoreGeoView = coreGeoView;
    // Wraps the core view's own overlay vector, so list edits reach the core view directly.
    mGraphicOverlays = new GraphicsOverlayList(coreGeoView.getGraphicsOverlays());
    mZoomFactor = zoomFactor;

    // Callbacks are registered once and stay in place for the delegate's life; clearRunners only
    // empties the lists they dispatch to.
    coreGeoView.setDrawStatusChangedCallback(mDrawStatusChangedListener);
    coreGeoView.setSpatialReferenceChangedCallback(mSpatialReferenceChangedListener);
    coreGeoView.setNavigationChangedCallback(mNavigationChangedListener);
    coreGeoView.setLayerViewStateChangedCallback(mLayerViewStateChangedListener);
    coreGeoView.setViewpointChangedCallback(mViewpointChangedListener);
    coreGeoView.setAttributionChangedCallback(mAttributionChangedListener);
    coreGeoView.setTimeExtentChangedCallback(mTimeExtentChangedCallbackListener);
  }

  private final DrawStatusChangedHandler mDrawStatusChangedListener = new DrawStatusChangedHandler();

  /**
   * Converts the core draw status to the public DrawStatus once per change and shares the one
   * event among all runners.
   */
  private class DrawStatusChangedHandler implements CoreDrawStatusChangedCallback {
    @Override
    public void onDrawStatusChanged(CoreDrawStatus drawStatus) {
      // With no runners, the event and the status conversion are skipped entirely.
      if (!mDrawStatusChangedRunners.isEmpty()) {
        DrawStatusChangedEvent event = new DrawStatusChangedEvent(mGeoView,
                CoreConversions.toDrawStatus(drawStatus));
        for (DrawStatusChangedRunner l : mDrawStatusChangedRunners) {
          l.onChanged(event);
        }
      }
    }
  }

  private final SpatialReferenceChangedHandler mSpatialReferenceChangedListener = new SpatialReferenceChangedHandler();

  /**
   * Spatial reference events carry only the view; receivers read the new value from it.
   */
  private class SpatialReferenceChangedHandler implements CoreSpatialReferenceChangedCallback {
    @Override
    public void onSpatialReferenceChanged() {
      if (!mSpatialReferenceChangedRunners.isEmpty()) {
        SpatialReferenceChangedEvent event = new SpatialReferenceChangedEvent(mGeoView);
        for (SpatialReferenceChangedRunner l : mSpatialReferenceChangedRunners) {
          l.onChanged(event);
        }
      }
    }
  }

  private final NavigationChangedHandler mNavigationChangedListener = new NavigationChangedHandler();

  private class NavigationChangedHandler implements CoreNavigationChangedCallback {
    @Override
    public void onNavigationChanged(boolean navigating) {
      if (!mNavigationChangedRunners.isEmpty()) {
        NavigationChangedEvent event = new NavigationChangedEvent(mGeoView, navigating);
        for (NavigationChangedRunner l : mNavigationChangedRunners) {
          l.onChanged(event);
        }
      }
    }
  }

  private final LayerViewStateChangedHandler mLayerViewStateChangedListener = new LayerViewStateChangedHandler();

  /**
   * Ownership rule: the core layer state is disposed on every path, while the core layer is either
   * converted for the event or disposed in the else branch.
   */
  private class LayerViewStateChangedHandler implements CoreLayerViewStateChangedCallback {
    @Override
    public void onLayerViewStateChanged(CoreLayer layer, CoreLayerViewState layerViewState) {
      // The finally block disposes the state even if a conversion or a runner throws; the
      // exception still propagates to the core caller.
      try {
        if (!mLayerViewStateChangedRunners.isEmpty()) {
          // Converts the core layer to a public Layer only when runners exist.
          Layer l = CoreConversions.toLayer(layer);
          // The event holds the converted status set and an exception built from the state's
          // error, both read before the state is disposed in finally.
          LayerViewStateChangedEvent event = new LayerViewStateChangedEvent(mGeoView,
                  l, CoreConversions.toLayerViewStatuses(layerViewState.getStatus()),
                  ArcGISRuntimeException.createFromInternal(layerViewState.getError()));

          for (LayerViewStateChangedRunner s : mLayerViewStateChangedRunners) {
            s.onChanged(event);
          }
        } else {
          // nobody takes the core layer over, so release it here
          layer.dispose();
        }
      } finally {
        layerViewState.dispose();
      }
    }
  }

  private final ViewpointChangedHandler mViewpointChangedListener = new ViewpointChangedHandler();

  /**
   * Viewpoint events carry only the view; receivers query the current viewpoint themselves.
   */
  private class ViewpointChangedHandler implements CoreViewpointChangedCallback {
    @Override
    public void onViewpointChanged() {
      if (!mViewpointChangedRunners.isEmpty()) {
        ViewpointChangedEvent event = new ViewpointChangedEvent(mGeoView);
        for (ViewpointChangedRunner l : mViewpointChangedRunners) {
          l.onChanged(event);
        }
      }
    }
  }

  private final CoreAttributionChangedCallback mAttributionChangedListener = new AttributionChangedListener();

  /**
   * Fires when the core attribution changes; receivers read the text through getAttributionText.
   */
  private class AttributionChangedListener implements CoreAttributionChangedCallback {
    @Override
    public void onAttributionChanged() {
      if (!mAttributionTextChangedRunners.isEmpty()) {
        AttributionTextChangedEvent event = new AttributionTextChangedEvent(mGeoView);
        for (AttributionTextChangedRunner l : mAttributionTextChangedRunners) {
          l.onChanged(event);
        }
      }
    }
  }

  private final CoreTimeExtentChangedCallback mTimeExtentChangedCallbackListener = new TimeExtentChangedCallback();

  /**
   * Same empty-check-then-fan-out pattern as the other handlers, for time extent changes.
   */
  private class TimeExtentChangedCallback implements CoreTimeExtentChangedCallback {
    @Override
    public void onTimeExtentChanged() {
      if (!mTimeExtentChangedListenerRunners.isEmpty()) {
        TimeExtentChangedEvent event = new TimeExtentChangedEvent(mGeoView);
        for (TimeExtentChangedRunner timeExtentChangedRunner : mTimeExtentChangedListenerRunners) {
          timeExtentChangedRunner.onChanged(event);
        }
      }
    }
  }

  /**
   * Shared by both identifyGraphicsOverlays overloads; the task's result element holds an array
   * that IdentifyResultConverter turns into the public result list.
   */
  private ListenableFuture<List<IdentifyGraphicsOverlayResult>> createIdentifyGraphicsOverlaysFuture(CoreTask task) {
    return new CoreTaskFuture<List<IdentifyGraphicsOverlayResult>>(task) {
      @Override
      protected List<IdentifyGraphicsOverlayResult> convertResult(CoreElement coreElement) {
        return IdentifyResultConverter.toIdentifyGraphicsOverlayResults(coreElement.getArray());
      }
    };
  }

  /**
   * Accepts -1 and any positive count. For example, -1 and 3 pass, while 0 and -5 throw
   * IllegalArgumentException before any core task is started.
   */
  private void validateMaximumResults(int maximumResults) {
    if (maximumResults == 0 || maximumResults < -1) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of range", "maximumResults"));
    }
  }

  /**
   * Shared by both identifyLayer overloads; reads one identify-layer result from the task's
   * element.
   */
  private ListenableFuture<IdentifyLayerResult> createIdentifyLayerFuture(CoreTask task) {
    return new CoreTaskFuture<IdentifyLayerResult>(task) {

      @Override
      protected IdentifyLayerResult convertResult(CoreElement coreElement) {
        return IdentifyLayerResult.createFromInternal(coreElement.getIdentifyLayerResult());
      }

    };
  }

  /**
   * Copies each array entry into a public result, indexing with a long to match the core array's
   * size type, then disposes the array once copied.
   */
  private ListenableFuture<List<IdentifyLayerResult>> createIdentifyLayersFuture(CoreTask task) {
    return new CoreTaskFuture<List<IdentifyLayerResult>>(task) {
      @Override
      protected List<IdentifyLayerResult> convertResult(CoreElement coreElement) {
        List<IdentifyLayerResult> results = new ArrayList<>();
        CoreArray identifyLayerResults = coreElement.getArray();
        // A null array yields an empty list rather than an error.
        if (null != identifyLayerResults) {
          for (long i = 0; i < identifyLayerResults.size(); i++) {
            results.add(IdentifyLayerResult.createFromInternal(identifyLayerResults.get(i).getIdentifyLayerResult()));
          }
          identifyLayerResults.dispose();
        }
        // Callers get a read-only list and cannot change the results.
        return Collections.unmodifiableList(results);
      }
    };
  }

  /**
   * Layer and tolerance are checked before the core call, so invalid input fails synchronously
   * instead of through the returned future; tolerance must lie between 0.0 and 100.0.
   */
  public ListenableFuture<IdentifyLayerResult> identifyLayer(Layer layer, double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
    Preconditions.checkNotNull(layer, "layer");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    return createIdentifyLayerFuture(mCoreGeoView.identifyLayer(layer.getInternal(), screenPoint, tolerance, returnPopupsOnly));
  }

  /**
   * Adds a screen point null check and the maximumResults rule; for example, passing 0 throws at
   * once and no core task is created.
   */
  public ListenableFuture<IdentifyLayerResult> identifyLayer(Layer layer, double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(layer, "layer");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    validateMaximumResults(maximumResults);
    return createIdentifyLayerFuture(mCoreGeoView.identifyLayer(layer.getInternal(), screenPoint, tolerance, returnPopupsOnly, maximumResults));
  }

  /**
   * Reusable future that reads a boolean from the completed core element; setViewpointAnimated and
   * setViewpointAsync return it.
   */
  protected final class BooleanResultFuture extends CoreTaskFuture<Boolean> {
    protected BooleanResultFuture(CoreTask coreTask) {
      super(coreTask);
    }

    @Override
    protected Boolean convertResult(CoreElement coreElement) {
      return coreElement.getBoolean();
    }
  }

  /**
   * Starts the core bookmark task and resolves to the boolean the core element carries.
   */
  public ListenableFuture<Boolean> setViewpointToBookmark(Bookmark bookmark) {
    Preconditions.checkNotNull(bookmark, "bookmark");
    return new CoreTaskFuture<Boolean>(mCoreGeoView.setBookmark(bookmark.getInternal())) {
      @Override
      protected Boolean convertResult(CoreElement coreElement) {
        return coreElement.getBoolean();
      }
    };
  }

  /**
   * The duration goes to the core view without checks here; only a null viewpoint is rejected.
   */
  public ListenableFuture<Boolean> setViewpointAnimated(Viewpoint viewpoint, float duration) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    return new BooleanResultFuture(mCoreGeoView.setViewpointAnimated(viewpoint.getInternal(), duration));
  }

  /**
   * Identifies a single overlay and resolves to one converted result.
   */
  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlay(GraphicsOverlay graphicsOverlay, double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
    Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    return new CoreTaskFuture<IdentifyGraphicsOverlayResult>(mCoreGeoView.identifyGraphicsOverlay(graphicsOverlay.getInternal(), screenPoint, tolerance, returnPopupsOnly)) {
      @Override
      protected IdentifyGraphicsOverlayResult convertResult(CoreElement coreElement) {
        return IdentifyGraphicsOverlayResult.createFromInternal(coreElement.getIdentifyGraphicsOverlayResult());
      }
    };
  }

  /**
   * Same as the overload above, but also enforces the maximumResults rule before the core task
   * starts.
   */
  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlay(GraphicsOverlay graphicsOverlay, double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
   Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    validateMaximumResults(maximumResults);
    return new CoreTaskFuture<IdentifyGraphicsOverlayResult>(mCoreGeoView.identifyGraphicsOverlay(graphicsOverlay.getInternal(), screenPoint, tolerance, returnPopupsOnly, maximumResults)) {
      @Override
      protected IdentifyGraphicsOverlayResult convertResult(CoreElement coreElement) {
        return IdentifyGraphicsOverlayResult.createFromInternal(coreElement.getIdentifyGraphicsOverlayResult());
      }
    };
  }

  /**
   * Identifies across all overlays and resolves to a read-only list through
   * createIdentifyGraphicsOverlaysFuture.
   */
  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlays(double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    return createIdentifyGraphicsOverlaysFuture(mCoreGeoView.identifyGraphicsOverlays(screenPoint, tolerance, returnPopupsOnly));
  }

  /**
   * Also rejects 0 and values below -1 for maximumResults before any core work.
   */
  public ListenableFuture<List<IdentifyGraphicsOverlayResult>> identifyGraphicsOverlays(double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    validateMaximumResults(maximumResults);
    return createIdentifyGraphicsOverlaysFuture(mCoreGeoView.identifyGraphicsOverlays(screenPoint, tolerance, returnPopupsOnly, maximumResults));
  }

  /**
   * Converts the public viewpoint type to the core enum and wraps the core viewpoint that comes
   * back.
   */
  public Viewpoint getCurrentViewpoint(Viewpoint.Type type) {
    Preconditions.checkNotNull(type, "viewpointType");
    return Viewpoint.createFromInternal(mCoreGeoView.getCurrentViewpoint(CoreConversions.toCoreViewpointType(type)));
  }

  /**
   * Reads the status from a temporary core state and always disposes it.
   */
  @Deprecated
  public EnumSet<LayerViewStatus> getLayerViewStatus(Layer layer) {
    Preconditions.checkNotNull(layer, "layer");
    CoreLayerViewState coreLayerViewState = null;
    try {
      coreLayerViewState = mCoreGeoView.getLayerViewState(layer.getInternal());
      return CoreConversions.toLayerViewStatuses(coreLayerViewState.getStatus());
    } finally {
      // The null check covers the case where getLayerViewState throws before the variable is
      // assigned.
      if (coreLayerViewState != null) {
        coreLayerViewState.dispose();
      }
    }
  }
  
  /**
   * Removes listeners of all seven kinds. Later core events find empty lists and skip event
   * creation, and the layer-state handler then disposes the core layer itself.
   */
  protected void clearRunners() {
    mDrawStatusChangedRunners.clear();
    mSpatialReferenceChangedRunners.clear();
    mNavigationChangedRunners.clear();
    mLayerViewStateChangedRunners.clear();
    mViewpointChangedRunners.clear();
    mAttributionTextChangedRunners.clear();
    mTimeExtentChangedListenerRunners.clear();
  }

  /**
   * Rejects values that fail checkValidNumber or fall below 1.0. For example, after
   * setZoomFactor(2.0), zoomInAt passes 2.0 to the core view.
   */
  public void setZoomFactor(double zoomFactor) {
    Preconditions.checkValidNumber(zoomFactor, "zoomFactor");
    Preconditions.checkLowerBound(zoomFactor, "zoomFactor",1.0d);
    mZoomFactor = zoomFactor;
  }

  public void setViewSize(int width, int height) {
    mCoreGeoView.setViewSize(width, height);
  }

  public void setDevice(CoreDevice device) {
    mCoreGeoView.setDevice(device);
  }

  public void setInteractionHandler(CoreInteractionHandler handler) {
    mCoreGeoView.setInteractionHandler(handler);
  }

  /**
   * Null is allowed: the core view receives null and the cache is cleared, so getTimeExtent reads
   * the core value next time.
   */
  public void setTimeExtent(TimeExtent timeExtent) {
    mCoreGeoView.setTimeExtent(timeExtent != null ? timeExtent.getInternal() : null);
    mTimeExtent = timeExtent;
  }

  /**
   * Applies the viewpoint synchronously; setViewpointAsync is the variant that returns a future.
   */
  public void setViewpoint(Viewpoint viewpoint) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    mCoreGeoView.setViewpoint(viewpoint.getInternal());
  }

  /**
   * Each call wraps the listener in a new runner, so adding the same listener twice delivers each
   * event twice, and one remove call drops only one of the runners.
   */
  public void addAttributionTextChangedListener(AttributionTextChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    mAttributionTextChangedRunners.add(new AttributionTextChangedListenerRunner(listener));
  }

  public void addDrawStatusChangedListener(DrawStatusChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    mDrawStatusChangedRunners.add(new DrawStatusChangedListenerRunner(listener));
  }

  /**
   * The runner receives the event built by LayerViewStateChangedHandler, which has already
   * converted the core layer and state.
   */
  public void addLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    mLayerViewStateChangedRunners.add(new LayerViewStateChangedListenerRunner(listener));
  }

  public void addNavigationChangedListener(NavigationChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    mNavigationChangedRunners.add(new NavigationChangedListenerRunner(listener));
  }

  public void addSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    mSpatialReferenceChangedRunners.add(new SpatialReferenceChangedListenerRunner(listener));
  }

  /**
   * Rejects null through Preconditions rather than Objects.requireNonNull; otherwise the same as
   * the other add methods.
   */
  public void addTimeExtentChangedListener(TimeExtentChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mTimeExtentChangedListenerRunners.add(new TimeExtentChangedListenerRunner(listener));
  }

  /**
   * Caches the object before pushing its internal form, so getViewLabelProperties then returns
   * this same instance.
   */
  public void setViewLabelProperties(ViewLabelProperties viewLabelProperties) {
    Preconditions.checkNotNull(viewLabelProperties, "viewLabelProperties");
    mViewLabelProperties = viewLabelProperties;
    mCoreGeoView.setViewLabelProperties(viewLabelProperties.getInternal());
  }

  public void addViewpointChangedListener(ViewpointChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    mViewpointChangedRunners.add(new ViewpointChangedListenerRunner(listener));
  }

  public void setInteractionEnabled(boolean enabled) {
    mCoreGeoView.setInteractionEnabled(enabled);
  }

  /**
   * Uses whatever zoom factor is current at call time.
   */
  public void zoomInAt(double[] point) {
    Preconditions.checkNotNull(point, "screenPoint");
    mCoreGeoView.zoomInAt(point, mZoomFactor);
  }

  /**
   * Resolves to the boolean that the core viewpoint task reports.
   */
  public ListenableFuture<Boolean> setViewpointAsync(Viewpoint viewpoint) {
    Preconditions.checkNotNull(viewpoint, "viewpoint");
    return new BooleanResultFuture(mCoreGeoView.setViewpointAsync(viewpoint.getInternal()));
  }

  /**
   * Resolves to a read-only list built by createIdentifyLayersFuture; it is empty when the core
   * array is null.
   */
  public ListenableFuture<List<IdentifyLayerResult>> identifyLayers(double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    return createIdentifyLayersFuture(mCoreGeoView.identifyLayers(screenPoint, tolerance, returnPopupsOnly));
  }

  /**
   * Like the overload above, but the maximumResults rule runs before the core task starts.
   */
  public ListenableFuture<List<IdentifyLayerResult>> identifyLayers(double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    Preconditions.checkInRange(tolerance, "tolerance", 0.0, 100.0);
    validateMaximumResults(maximumResults);
    return createIdentifyLayersFuture(mCoreGeoView.identifyLayers(screenPoint, tolerance, returnPopupsOnly, maximumResults));
  }

  /**
   * Unlike getLayerViewStatus, the core state is not disposed here and is handed to the public
   * wrapper. A null layer fails with NullPointerException at getInternal.
   */
  public LayerViewState getLayerViewState(Layer layer) {
    CoreLayerViewState coreLayerViewState = mCoreGeoView.getLayerViewState(layer.getInternal());
    return LayerViewState.createFromInternal(coreLayerViewState);
  }

  /**
   * compareAndSet lets only the first call reach the core dispose; later calls do nothing. The
   * runner lists are left as they are.
   */
  public void dispose() {
    if (mDisposed.compareAndSet(false, true)) {
      mCoreGeoView.dispose();
    }
  }

  /**
   * Save and recycle both go through applyDeviceAction with different actions, while restoreDevice
   * uses its own core call.
   */
  public void saveToDevice(CoreDevice device) {
    mCoreGeoView.applyDeviceAction(device, CoreDeviceAction.SAVE);
  }

  public void setAutoRefreshEnabled(boolean enabled) {
    mCoreGeoView.setAutoRefreshEnabled(enabled);
  }

  public void zoomOutAt(double[] point) {
    Preconditions.checkNotNull(point, "screenPoint");
    mCoreGeoView.zoomOutAt(point, mZoomFactor);
  }

  /**
   * Matches by identity (==), not equals, and removes only the first matching runner. It returns
   * false when nothing matches, and the snapshot iterator is unaffected by the removal.
   */
  public boolean removeAttributionTextChangedListener(AttributionTextChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    for (AttributionTextChangedRunner runner : mAttributionTextChangedRunners) {
      if (runner.getListener() == listener) {
        return mAttributionTextChangedRunners.remove(runner);
      }
    }
    return false;
  }

  public boolean removeDrawStatusChangedListener(DrawStatusChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    for (DrawStatusChangedRunner runner : mDrawStatusChangedRunners) {
      if (runner.getListener() == listener) {
        return mDrawStatusChangedRunners.remove(runner);
      }
    }
    return false;
  }

  public boolean removeLayerViewStateChangedListener(LayerViewStateChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    for (LayerViewStateChangedRunner runner : mLayerViewStateChangedRunners) {
      if (runner.getListener() == listener) {
        return mLayerViewStateChangedRunners.remove(runner);
      }
    }
    return false;
  }

  public boolean removeNavigationChangedListener(NavigationChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    for (NavigationChangedRunner runner : mNavigationChangedRunners) {
      if (runner.getListener() == listener) {
        return mNavigationChangedRunners.remove(runner);
      }
    }
    return false;
  }

  public boolean removeSpatialReferenceChangedListener(SpatialReferenceChangedListener listener) {
    Objects.requireNonNull(listener, "listener must not be null");
    for (SpatialReferenceChangedRunner runner : mSpatialReferenceChangedRunners) {
      if (runner.getListener() == listener) {
        return mSpatialReferenceChangedRunners.remove(runner);
      }
    }
    return false;
  }

  public boolean removeTimeExtentChangedListener(TimeExtentChangedListener listener) {
    Preconditions.checkNotNull(listener, "listener");
    for (TimeExtentChangedRunner runner : mTimeExtentChangedListenerRunners) {
      if (runner.getListener() == listener) {
        return mTimeExtentChangedListenerRunners.remove(runner);
      }
    }
    return false;
  }

  /**
   * Unlike the other remove methods, a null listener returns false instead of throwing.
   */
  public boolean removeViewpointChangedListener(ViewpointChangedListener listener) {
    if (listener == null) {
      return false;
    }
    for (ViewpointChangedRunner runner : mViewpointChangedRunners) {
      if (runner.getListener() == listener) {
        return mViewpointChangedRunners.remove(runner);
      }
    }
    return false;
  }

  /**
   * Exposes the core view's task for callers that build their own futures.
   */
  public CoreTask getCoreTask() {
    return mCoreGeoView.getTask();
  }

  public void recycleDevice(CoreDevice device) {
    mCoreGeoView.applyDeviceAction(device, CoreDeviceAction.RECYCLE);
  }

  /**
   * When the core handle reads 0, returns an empty string without calling the core view.
   */
  public String getAttributionText() {
    if (mCoreGeoView.getHandle() == 0) {
      return "";
    } else {
      return mCoreGeoView.getAttributionText();
    }
  }

  public void restoreDevice(CoreDevice device) {
    mCoreGeoView.restoreDevice(device);
  }

  /**
   * Converts the core draw status to the public enum on every call, with no caching.
   */
  public DrawStatus getDrawStatus() {
    return CoreConversions.toDrawStatus(mCoreGeoView.getDrawStatus());
  }

  public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
    return mGraphicOverlays;
  }

  /**
   * Reads and wraps the core properties only on the first call; later calls return the cached
   * instance.
   */
  public ViewLabelProperties getViewLabelProperties() {
    if (mViewLabelProperties == null) {
      mViewLabelProperties = ViewLabelProperties.createFromInternal(mCoreGeoView.getViewLabelProperties());
    }
    return mViewLabelProperties;
  }

  /**
   * Lazily wrapped on first access; later calls return the cached instance.
   */
  public SelectionProperties getSelectionProperties() {
    if (mSelectionProperties == null) {
      mSelectionProperties = SelectionProperties.createFromInternal(mCoreGeoView.getSelectionProperties());
    }
    return mSelectionProperties;
  }

  /**
   * Reads from the core view only while the cache is null, which holds at start and after
   * setTimeExtent(null).
   */
  public TimeExtent getTimeExtent() {
    if (mTimeExtent == null) {
      mTimeExtent = TimeExtent.createFromInternal(mCoreGeoView.getTimeExtent());
    }
    return mTimeExtent;
  }

  public double getZoomFactor() {
    return mZoomFactor;
  }

  public void resetView() {
    mCoreGeoView.resetView();
  }

  public boolean isInteractive() {
    return mCoreGeoView.isInteractive();
  }

  public boolean isNavigating() {
    return mCoreGeoView.isNavigating();
  }

  public boolean isUpdating() {
    return mCoreGeoView.isUpdating();
  }

  public boolean isReady() {
    return mCoreGeoView.isReady();
  }

  public void refresh() {
    mCoreGeoView.refresh();
  }

  /**
   * Public overlay list over the core vector. add, add(int) and set reject null and overlays
   * already in the list; every other method delegates directly to mListenableListImpl.
   */
  private final class GraphicsOverlayList implements ListenableList<GraphicsOverlay> {
    private final ListenableListImpl<GraphicsOverlay> mListenableListImpl;

    GraphicsOverlayList(CoreVector coreList) {
      // Passes this wrapper as the owner along with the core vector, so the backing list works
      // with the core's storage.
      mListenableListImpl = new ListenableListImpl<>(this, coreList);
    }

    /**
     * Example: adding an overlay that is already present throws IllegalArgumentException and
     * leaves the list unchanged.
     */
    private void ensureNotInList(GraphicsOverlay graphicsOverlay) {
      Preconditions.checkNotNull(graphicsOverlay, "graphicsOverlay");
      if (this.contains(graphicsOverlay)) {
        throw new IllegalArgumentException("GraphicsOverlay is already in the list.");
      }
    }

    @Override
    public GraphicsOverlay get(int index) {
      return mListenableListImpl.get(index);
    }

    @Override
    public void add(int location, GraphicsOverlay object) {
      ensureNotInList(object);
      mListenableListImpl.add(location, object);
    }

    @Override
    public boolean add(GraphicsOverlay object) {
      ensureNotInList(object);
      return mListenableListImpl.add(object);
    }

    @Override
    public boolean addAll(int location, Collection<? extends GraphicsOverlay> collection) {
      // Bulk adds go straight to the backing list without the per-item duplicate check that add
      // runs.
      return mListenableListImpl.addAll(location, collection);
    }

    @Override
    public boolean addAll(Collection<? extends GraphicsOverlay> collection) {
      return mListenableListImpl.addAll(collection);
    }

    @Override
    public void addListChangedListener(ListChangedListener<GraphicsOverlay> listChangedListener) {
      mListenableListImpl.addListChangedListener(listChangedListener);
    }

    @Override
    public GraphicsOverlay remove(int index) {
      return mListenableListImpl.remove(index);
    }

    /**
     * The duplicate check covers the whole list, including the slot being replaced, so setting an
     * index to the overlay it already holds throws.
     */
    @Override
    public GraphicsOverlay set(int index, GraphicsOverlay object) {
      ensureNotInList(object);
      return mListenableListImpl.set(index, object);
    }

    /**
     * Clearing goes through the backing list, so registered list-change listeners are handled
     * there.
     */
    @Override
    public void clear() {
      mListenableListImpl.clear();
    }

    @Override
    public boolean contains(Object object) {
      return mListenableListImpl.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
      return mListenableListImpl.containsAll(collection);
    }

    @Override
    public int indexOf(Object object) {
      return mListenableListImpl.indexOf(object);
    }

    @Override
    public boolean isEmpty() {
      return mListenableListImpl.isEmpty();
    }

    @Override
    public Iterator<GraphicsOverlay> iterator() {
      return mListenableListImpl.iterator();
    }

    @Override
    public int lastIndexOf(Object object) {
      return mListenableListImpl.lastIndexOf(object);
    }

    @Override
    public ListIterator<GraphicsOverlay> listIterator() {
      return mListenableListImpl.listIterator();
    }

    @Override
    public ListIterator<GraphicsOverlay> listIterator(int index) {
      return mListenableListImpl.listIterator(index);
    }

    @Override
    public boolean remove(Object object) {
      return mListenableListImpl.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
      return mListenableListImpl.removeAll(collection);
    }

    @Override
    public boolean removeListChangedListener(ListChangedListener<GraphicsOverlay> listChangedListener) {
      return mListenableListImpl.removeListChangedListener(listChangedListener);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
      return mListenableListImpl.retainAll(collection);
    }

    @Override
    public int size() {
      return mListenableListImpl.size();
    }

    @Override
    public List<GraphicsOverlay> subList(int start, int end) {
      return mListenableListImpl.subList(start, end);
    }

    @Override
    public Object[] toArray() {
      return mListenableListImpl.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
      return mListenableListImpl.toArray(array);
    }
  }

}
