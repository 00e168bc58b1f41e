// Stand-in for the map SDK (not served; README "Stand-ins"): the map view's delegate: GeoViewDelegate with the map and
// the map view's viewpoint calls, handed on to its core.
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.MapView;

public final class MapViewDelegate extends GeoViewDelegate {
  private static final double DEFAULT_ZOOM_FACTOR = 2.0;

  private final CoreMapView mCoreMapView;

  public MapViewDelegate(MapView mapView, CoreMapView coreMapView) {
    super(mapView, coreMapView, DEFAULT_ZOOM_FACTOR);
    mCoreMapView = coreMapView;
  }

  public ArcGISMap getMap() {
    return mCoreMapView.getMap();
  }

  public void setMap(ArcGISMap map) {
    mCoreMapView.setMap(map);
  }

  public ListenableFuture<Boolean> setViewpointGeometryAsync(Geometry boundingGeometry, double padding) {
    Preconditions.checkNotNull(boundingGeometry, "boundingGeometry");
    return new BooleanResultFuture(mCoreMapView.setViewpointGeometry(boundingGeometry.getInternal(), padding));
  }

  public ListenableFuture<Boolean> setViewpointScaleAsync(double scale) {
    return new BooleanResultFuture(mCoreMapView.setViewpointScale(scale));
  }

  public double getMapScale() {
    return mCoreMapView.getMapScale();
  }

  public Point screenToLocation(double[] screenPoint) {
    Preconditions.checkNotNull(screenPoint, "screenPoint");
    return mCoreMapView.screenToLocation(screenPoint);
  }
}
