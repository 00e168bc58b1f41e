// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the views; it hands on to GeoViewDelegate and tells it
// the view size.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;
import android.widget.FrameLayout;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.mapping.view.GeoViewDelegate;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.util.ListenableList;

public abstract class GeoView extends FrameLayout {
  private GeoViewDelegate mGeoViewDelegate;

  protected GeoView(Context context) {
    super(context);
  }

  protected void setGeoViewDelegate(GeoViewDelegate geoViewDelegate) {
    mGeoViewDelegate = geoViewDelegate;
  }

  @Override
  protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
    super.onSizeChanged(width, height, oldWidth, oldHeight);
    mGeoViewDelegate.setViewSize(width, height);
  }

  public ListenableList<GraphicsOverlay> getGraphicsOverlays() {
    return mGeoViewDelegate.getGraphicsOverlays();
  }

  public void setViewpoint(Viewpoint viewpoint) {
    mGeoViewDelegate.setViewpoint(viewpoint);
  }

  public ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlayAsync(GraphicsOverlay graphicsOverlay,
      android.graphics.Point screenPoint, double tolerance, boolean returnPopupsOnly, int maximumResults) {
    return mGeoViewDelegate.identifyGraphicsOverlay(graphicsOverlay, toArray(screenPoint), tolerance, returnPopupsOnly,
        maximumResults);
  }

  public void addViewpointChangedListener(ViewpointChangedListener listener) {
    mGeoViewDelegate.addViewpointChangedListener(listener);
  }

  public void dispose() {
    mGeoViewDelegate.dispose();
  }

  protected static double[] toArray(android.graphics.Point screenPoint) {
    return new double[]{screenPoint.x, screenPoint.y};
  }
}
