// Stand-in for the map SDK (not served; README "Stand-ins"): the view core. It keeps the overlays, the viewpoint (centre in Web
// Mercator and scale, at 96 dpi) and the view size, does the screen <-> map math and the graphics
// hit test, and calls its callbacks. It draws nothing.
package com.esri.arcgisruntime.internal.jni;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import android.content.res.Resources;

import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Multipart;
import com.esri.arcgisruntime.geometry.Multipoint;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.mapping.view.Graphic;

/**
 * Where this class differs from the native-backed core class: setViewpointAnimated ignores its
 * duration and, like setViewpointAsync and setBookmark, applies the viewpoint at once and returns
 * a task already holding true; returnPopupsOnly is ignored; identifyLayer and identifyLayers find
 * nothing, giving a result for the layer alone or an empty array; getDrawStatus always gives
 * COMPLETED, isNavigating and isUpdating always false, getAttributionText an empty string and
 * getTask null; refresh only reports COMPLETED to the draw status callback; and the spatial
 * reference, navigation, layer view state and attribution callbacks are stored but never called.
 */
public class CoreGeoView {
  private static final double METERS_PER_PIXEL_AT_SCALE_1 = 0.0254 / 96;

  private final CoreVector mGraphicsOverlays = new CoreVector();
  private long mHandle = 1;
  private int mWidth;
  private int mHeight;
  private double mCenterX;
  private double mCenterY;
  private double mScale = Double.NaN;

  private CoreDrawStatusChangedCallback mDrawStatusChangedCallback;
  private CoreSpatialReferenceChangedCallback mSpatialReferenceChangedCallback;
  private CoreNavigationChangedCallback mNavigationChangedCallback;
  private CoreLayerViewStateChangedCallback mLayerViewStateChangedCallback;
  private CoreViewpointChangedCallback mViewpointChangedCallback;
  private CoreAttributionChangedCallback mAttributionChangedCallback;
  private CoreTimeExtentChangedCallback mTimeExtentChangedCallback;

  private CoreTimeExtent mTimeExtent;
  private CoreViewLabelProperties mViewLabelProperties = new CoreViewLabelProperties();
  private final CoreSelectionProperties mSelectionProperties = new CoreSelectionProperties();
  private CoreDevice mDevice;
  private CoreInteractionHandler mInteractionHandler;
  private boolean mInteractionEnabled = true;
  private boolean mAutoRefreshEnabled = true;

  public CoreVector getGraphicsOverlays() {
    return mGraphicsOverlays;
  }

  public void setDrawStatusChangedCallback(CoreDrawStatusChangedCallback callback) {
    mDrawStatusChangedCallback = callback;
  }

  public void setSpatialReferenceChangedCallback(CoreSpatialReferenceChangedCallback callback) {
    mSpatialReferenceChangedCallback = callback;
  }

  public void setNavigationChangedCallback(CoreNavigationChangedCallback callback) {
    mNavigationChangedCallback = callback;
  }

  public void setLayerViewStateChangedCallback(CoreLayerViewStateChangedCallback callback) {
    mLayerViewStateChangedCallback = callback;
  }

  public void setViewpointChangedCallback(CoreViewpointChangedCallback callback) {
    mViewpointChangedCallback = callback;
  }

  public void setAttributionChangedCallback(CoreAttributionChangedCallback callback) {
    mAttributionChangedCallback = callback;
  }

  public void setTimeExtentChangedCallback(CoreTimeExtentChangedCallback callback) {
    mTimeExtentChangedCallback = callback;
  }

  // --- viewpoint

  public void setViewpoint(CoreViewpoint viewpoint) {
    if (viewpoint.getTargetGeometry() instanceof Point) {
      Point center = (Point) toWebMercator(viewpoint.getTargetGeometry());
      mCenterX = center.getX();
      mCenterY = center.getY();
      if (!Double.isNaN(viewpoint.getTargetScale())) {
        mScale = viewpoint.getTargetScale();
      }
    } else {
      fit(viewpoint.getTargetGeometry(), 0);
    }
    viewpointChanged();
  }

  public CoreTask setViewpointAsync(CoreViewpoint viewpoint) {
    setViewpoint(viewpoint);
    return CoreTask.of(true);
  }

  public CoreTask setViewpointAnimated(CoreViewpoint viewpoint, float durationSeconds) {
    return setViewpointAsync(viewpoint);
  }

  public CoreTask setBookmark(CoreBookmark bookmark) {
    return setViewpointAsync(bookmark.getViewpoint());
  }

  public CoreViewpoint getCurrentViewpoint(CoreViewpointType type) {
    if (type == CoreViewpointType.CENTERANDSCALE) {
      return new CoreViewpoint(new Point(mCenterX, mCenterY, SpatialReferences.getWebMercator()), mScale);
    }
    double halfWidth = mWidth * resolution() / 2;
    double halfHeight = mHeight * resolution() / 2;
    return new CoreViewpoint(new Envelope(mCenterX - halfWidth, mCenterY - halfHeight, mCenterX + halfWidth,
        mCenterY + halfHeight, SpatialReferences.getWebMercator()), mScale);
  }

  public void zoomInAt(double[] screenPoint, double factor) {
    zoomAt(screenPoint, factor);
  }

  public void zoomOutAt(double[] screenPoint, double factor) {
    zoomAt(screenPoint, 1 / factor);
  }

  public void resetView() {
    mCenterX = 0;
    mCenterY = 0;
    mScale = Double.NaN;
    viewpointChanged();
  }

  /** Centres the view on the geometry's extent and scales it to fit inside the padding (pixels). */
  protected void fit(Geometry geometry, double padding) {
    double[] extent = extent(toWebMercator(geometry));
    mCenterX = (extent[0] + extent[2]) / 2;
    mCenterY = (extent[1] + extent[3]) / 2;
    double width = extent[2] - extent[0];
    double height = extent[3] - extent[1];
    if (width > 0 || height > 0) {
      double resolution = Math.max(width / Math.max(mWidth - 2 * padding, 1), height / Math.max(mHeight - 2 * padding, 1));
      mScale = resolution / METERS_PER_PIXEL_AT_SCALE_1;
    }
  }

  protected double getScale() {
    return mScale;
  }

  protected void setScale(double scale) {
    mScale = scale;
    viewpointChanged();
  }

  /** The map point (Web Mercator) under a screen point. */
  protected Point screenToLocation(double x, double y) {
    return new Point(mCenterX + (x - mWidth / 2.0) * resolution(), mCenterY - (y - mHeight / 2.0) * resolution(),
        SpatialReferences.getWebMercator());
  }

  private double[] locationToScreen(Point location) {
    return new double[]{mWidth / 2.0 + (location.getX() - mCenterX) / resolution(),
        mHeight / 2.0 - (location.getY() - mCenterY) / resolution()};
  }

  private double resolution() {
    return mScale * METERS_PER_PIXEL_AT_SCALE_1;
  }

  private void zoomAt(double[] screenPoint, double factor) {
    Point anchor = screenToLocation(screenPoint[0], screenPoint[1]);
    mCenterX = anchor.getX() + (mCenterX - anchor.getX()) / factor;
    mCenterY = anchor.getY() + (mCenterY - anchor.getY()) / factor;
    setScale(mScale / factor);
  }

  protected void viewpointChanged() {
    if (mViewpointChangedCallback != null) {
      mViewpointChangedCallback.onViewpointChanged();
    }
  }

  private static Geometry toWebMercator(Geometry geometry) {
    return GeometryEngine.project(geometry, SpatialReferences.getWebMercator());
  }

  /** xmin, ymin, xmax, ymax */
  private static double[] extent(Geometry geometry) {
    if (geometry instanceof Envelope) {
      Envelope envelope = (Envelope) geometry;
      return new double[]{envelope.getXMin(), envelope.getYMin(), envelope.getXMax(), envelope.getYMax()};
    }
    List<Point> points = geometry instanceof Multipart ? ((Multipart) geometry).getPoints() : List.of((Point) geometry);
    double[] extent = {Double.MAX_VALUE, Double.MAX_VALUE, -Double.MAX_VALUE, -Double.MAX_VALUE};
    for (Point point : points) {
      extent[0] = Math.min(extent[0], point.getX());
      extent[1] = Math.min(extent[1], point.getY());
      extent[2] = Math.max(extent[2], point.getX());
      extent[3] = Math.max(extent[3], point.getY());
    }
    return extent;
  }

  // --- identify

  public CoreTask identifyGraphicsOverlay(CoreGraphicsOverlay graphicsOverlay, double[] screenPoint, double tolerance,
      boolean returnPopupsOnly) {
    return identifyGraphicsOverlay(graphicsOverlay, screenPoint, tolerance, returnPopupsOnly, -1);
  }

  public CoreTask identifyGraphicsOverlay(CoreGraphicsOverlay graphicsOverlay, double[] screenPoint, double tolerance,
      boolean returnPopupsOnly, int maximumResults) {
    return CoreTask.of(hitTest(graphicsOverlay, screenPoint, tolerance, maximumResults));
  }

  public CoreTask identifyGraphicsOverlays(double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
    return identifyGraphicsOverlays(screenPoint, tolerance, returnPopupsOnly, -1);
  }

  public CoreTask identifyGraphicsOverlays(double[] screenPoint, double tolerance, boolean returnPopupsOnly,
      int maximumResults) {
    CoreArray results = new CoreArray();
    for (int i = mGraphicsOverlays.size() - 1; i >= 0; i--) {
      CoreGraphicsOverlay overlay = ((com.esri.arcgisruntime.mapping.view.GraphicsOverlay) mGraphicsOverlays.get(i)).getInternal();
      CoreIdentifyGraphicsOverlayResult result = hitTest(overlay, screenPoint, tolerance, maximumResults);
      if (!result.getGraphics().isEmpty()) {
        results.add(new CoreElement(result));
      }
    }
    return CoreTask.of(results);
  }

  public CoreTask identifyLayer(CoreLayer layer, double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
    return CoreTask.of(new CoreIdentifyLayerResult(layer));
  }

  public CoreTask identifyLayer(CoreLayer layer, double[] screenPoint, double tolerance, boolean returnPopupsOnly,
      int maximumResults) {
    return CoreTask.of(new CoreIdentifyLayerResult(layer));
  }

  public CoreTask identifyLayers(double[] screenPoint, double tolerance, boolean returnPopupsOnly) {
    return CoreTask.of(new CoreArray());
  }

  public CoreTask identifyLayers(double[] screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    return CoreTask.of(new CoreArray());
  }

  /**
   * The graphics within the tolerance (dp) of the screen point, topmost first: higher z-index
   * first, then the later added. A maximum below 1 means all.
   */
  private CoreIdentifyGraphicsOverlayResult hitTest(CoreGraphicsOverlay overlay, double[] screenPoint, double tolerance,
      int maximumResults) {
    double tolerancePixels = tolerance * Resources.getSystem().getDisplayMetrics().density;
    List<Graphic> hits = new ArrayList<>();
    CoreVector graphics = overlay.getGraphics();
    for (int i = graphics.size() - 1; i >= 0; i--) {
      Graphic graphic = (Graphic) graphics.get(i);
      if (graphic.getGeometry() != null && hits(toWebMercator(graphic.getGeometry()), screenPoint, tolerancePixels)) {
        hits.add(graphic);
      }
    }
    hits.sort(Comparator.comparingInt(Graphic::getZIndex).reversed());
    if (maximumResults > 0 && hits.size() > maximumResults) {
      hits = new ArrayList<>(hits.subList(0, maximumResults));
    }
    return new CoreIdentifyGraphicsOverlayResult(overlay.getGraphicsOverlay(), hits);
  }

  private boolean hits(Geometry geometry, double[] screenPoint, double tolerancePixels) {
    if (geometry instanceof Point) {
      double[] screen = locationToScreen((Point) geometry);
      return Math.hypot(screen[0] - screenPoint[0], screen[1] - screenPoint[1]) <= tolerancePixels;
    }
    if (geometry instanceof Multipoint) {
      for (Point point : ((Multipoint) geometry).getPoints()) {
        if (hits(point, screenPoint, tolerancePixels)) {
          return true;
        }
      }
      return false;
    }
    List<List<Point>> rings = new ArrayList<>();
    if (geometry instanceof Multipart) {
      rings.addAll(((Multipart) geometry).getParts());
    } else {
      Envelope envelope = (Envelope) geometry;
      rings.add(List.of(new Point(envelope.getXMin(), envelope.getYMin()), new Point(envelope.getXMax(), envelope.getYMin()),
          new Point(envelope.getXMax(), envelope.getYMax()), new Point(envelope.getXMin(), envelope.getYMax())));
    }
    // A polyline's parts are open paths: no closing segment and no inside.
    boolean open = geometry instanceof Polyline;
    boolean inside = false;
    for (List<Point> points : rings) {
      List<double[]> ring = new ArrayList<>();
      for (Point point : points) {
        ring.add(locationToScreen(point));
      }
      for (int i = open ? 1 : 0, j = open ? 0 : ring.size() - 1; i < ring.size(); j = i++) {
        double[] a = ring.get(i);
        double[] b = ring.get(j);
        if (distanceToSegment(screenPoint, a, b) <= tolerancePixels) {
          return true;
        }
        if (!open && (a[1] > screenPoint[1]) != (b[1] > screenPoint[1])
            && screenPoint[0] < (b[0] - a[0]) * (screenPoint[1] - a[1]) / (b[1] - a[1]) + a[0]) {
          inside = !inside;
        }
      }
    }
    return inside;
  }

  private static double distanceToSegment(double[] p, double[] a, double[] b) {
    double dx = b[0] - a[0];
    double dy = b[1] - a[1];
    double lengthSquared = dx * dx + dy * dy;
    double t = lengthSquared == 0 ? 0 : Math.max(0, Math.min(1, ((p[0] - a[0]) * dx + (p[1] - a[1]) * dy) / lengthSquared));
    return Math.hypot(p[0] - (a[0] + t * dx), p[1] - (a[1] + t * dy));
  }

  // --- view state

  public void setViewSize(int width, int height) {
    mWidth = width;
    mHeight = height;
  }

  public CoreLayerViewState getLayerViewState(CoreLayer layer) {
    return new CoreLayerViewState(mWidth > 0 && mHeight > 0 ? CoreLayerViewState.ACTIVE : CoreLayerViewState.NOT_VISIBLE, null);
  }

  public CoreDrawStatus getDrawStatus() {
    return CoreDrawStatus.COMPLETED;
  }

  public String getAttributionText() {
    return "";
  }

  public CoreTask getTask() {
    return null;
  }

  public long getHandle() {
    return mHandle;
  }

  public void dispose() {
    mHandle = 0;
    while (mGraphicsOverlays.size() > 0) {
      mGraphicsOverlays.remove(0);
    }
  }

  public void setTimeExtent(CoreTimeExtent timeExtent) {
    mTimeExtent = timeExtent;
    if (mTimeExtentChangedCallback != null) {
      mTimeExtentChangedCallback.onTimeExtentChanged();
    }
  }

  public CoreTimeExtent getTimeExtent() {
    return mTimeExtent;
  }

  public void setViewLabelProperties(CoreViewLabelProperties viewLabelProperties) {
    mViewLabelProperties = viewLabelProperties;
  }

  public CoreViewLabelProperties getViewLabelProperties() {
    return mViewLabelProperties;
  }

  public CoreSelectionProperties getSelectionProperties() {
    return mSelectionProperties;
  }

  public void setDevice(CoreDevice device) {
    mDevice = device;
  }

  public void restoreDevice(CoreDevice device) {
    mDevice = device;
  }

  public void applyDeviceAction(CoreDevice device, CoreDeviceAction action) {
    if (action == CoreDeviceAction.RECYCLE && device == mDevice) {
      mDevice = null;
    }
  }

  public void setInteractionHandler(CoreInteractionHandler interactionHandler) {
    mInteractionHandler = interactionHandler;
  }

  public void setInteractionEnabled(boolean enabled) {
    mInteractionEnabled = enabled;
  }

  public boolean isInteractive() {
    return mInteractionEnabled;
  }

  public void setAutoRefreshEnabled(boolean enabled) {
    mAutoRefreshEnabled = enabled;
  }

  public boolean isNavigating() {
    return false;
  }

  public boolean isUpdating() {
    return false;
  }

  public boolean isReady() {
    return mWidth > 0 && mHeight > 0;
  }

  public void refresh() {
    if (mDrawStatusChangedCallback != null) {
      mDrawStatusChangedCallback.onDrawStatusChanged(CoreDrawStatus.COMPLETED);
    }
  }
}
