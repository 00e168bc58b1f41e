// Stand-in for the map SDK (not served; README "Stand-ins"): a view of a map; it hands on to its delegate.
package com.esri.arcgisruntime.mapping.view;

import android.content.Context;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.mapping.view.MapViewDelegate;
import com.esri.arcgisruntime.mapping.ArcGISMap;

public class MapView extends GeoView {
  private final MapViewDelegate mMapViewDelegate;

  public MapView(Context context) {
    super(context);
    mMapViewDelegate = new MapViewDelegate(this, new CoreMapView());
    setGeoViewDelegate(mMapViewDelegate);
  }

  public ArcGISMap getMap() {
    return mMapViewDelegate.getMap();
  }

  public void setMap(ArcGISMap map) {
    mMapViewDelegate.setMap(map);
  }

  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double padding) {
    return mMapViewDelegate.setViewpointGeometryAsync(boundingGeometry, padding);
  }

  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
    return mMapViewDelegate.setViewpointScaleAsync(scale);
  }

  public double getMapScale() {
    return mMapViewDelegate.getMapScale();
  }

  /** The map location (Web Mercator) under a screen point. */
  public Point screenToLocation(android.graphics.Point screenPoint) {
    return mMapViewDelegate.screenToLocation(toArray(screenPoint));
  }

  public SketchEditor getSketchEditor() {
    return mMapViewDelegate.getSketchEditor();
  }

  /** The editor sketches on this view; the view's touch listener hands it the touches while a sketch runs. */
  public void setSketchEditor(SketchEditor sketchEditor) {
    mMapViewDelegate.setSketchEditor(sketchEditor);
  }
}
