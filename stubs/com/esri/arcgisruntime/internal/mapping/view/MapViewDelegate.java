// Stand-in for the map SDK (not served; README "Stand-ins"): the map view's delegate: GeoViewDelegate with the map and
// the map view's viewpoint calls, handed on to its core, and the map side of its sketch editor.
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.internal.jni.CoreMapView;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.mapping.view.SketchEditor;

public final class MapViewDelegate extends GeoViewDelegate implements MapSketchEditor {
  private static final double DEFAULT_ZOOM_FACTOR = 2.0;

  private final CoreMapView mCoreMapView;
  private SketchEditor mSketchEditor;
  private GraphicsOverlay mSketchOverlay;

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

  public SketchEditor getSketchEditor() {
    return mSketchEditor;
  }

  public void setSketchEditor(SketchEditor sketchEditor) {
    if (mSketchEditor != null) {
      mSketchEditor.getInternal().setMapViewImpl(null);
    }
    mSketchEditor = sketchEditor;
    if (sketchEditor != null) {
      sketchEditor.getInternal().setMapViewImpl(this);
    }
  }

  @Override
  public void addGraphicsOverlay(GraphicsOverlay graphicsOverlay) {
    getGraphicsOverlays().add(graphicsOverlay);
    mSketchOverlay = graphicsOverlay;
  }

  @Override
  public GraphicsOverlay getGraphicsOverlay() {
    return mSketchOverlay;
  }

  /** The view works in Web Mercator once it shows a map. */
  @Override
  public SpatialReference getSpatialReference() {
    // This stub returns Web Mercator for any map, whereas the SDK's MapView takes its spatial
    // reference from the map it shows, so a map in another spatial reference still reports Web
    // Mercator here.
    return getMap() == null ? null : SpatialReferences.getWebMercator();
  }
}
