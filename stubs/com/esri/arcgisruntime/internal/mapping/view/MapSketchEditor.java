// Stand-in for the map SDK (not served; README "Stand-ins"): the map view's side of sketching: its map, the sketch
// overlay, spatial reference, screen to map and the graphics hit test. MapViewDelegate implements it.
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.ArcGISMap;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult;
import com.esri.arcgisruntime.mapping.view.SpatialReferenceChangedListener;

public interface MapSketchEditor {
  ArcGISMap getMap();

  /** Adds the sketch's overlay to the view; it is the one getGraphicsOverlay returns. */
  void addGraphicsOverlay(GraphicsOverlay graphicsOverlay);

  GraphicsOverlay getGraphicsOverlay();

  SpatialReference getSpatialReference();

  Point screenToLocation(double[] screenPoint);

  ListenableFuture<IdentifyGraphicsOverlayResult> identifyGraphicsOverlay(GraphicsOverlay graphicsOverlay,
      double[] screenPoint, double tolerance, boolean returnPopupsOnly);

  void addSpatialReferenceChangedListener(SpatialReferenceChangedListener listener);
}
