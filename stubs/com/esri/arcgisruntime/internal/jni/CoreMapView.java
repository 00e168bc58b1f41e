// Stand-in for the map SDK (not served; README "Stand-ins"): the map view core: the map it shows, and its viewpoint by geometry and
// scale.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.ArcGISMap;

public class CoreMapView extends CoreGeoView {
  private ArcGISMap mMap;

  public ArcGISMap getMap() {
    return mMap;
  }

  public void setMap(ArcGISMap map) {
    mMap = map;
  }

  public CoreTask setViewpointGeometry(CoreGeometry geometry, double padding) {
    fit(geometry.getGeometry(), padding);
    viewpointChanged();
    return CoreTask.of(true);
  }

  public CoreTask setViewpointScale(double scale) {
    setScale(scale);
    return CoreTask.of(true);
  }

  public double getMapScale() {
    return getScale();
  }

  public Point screenToLocation(double[] screenPoint) {
    return screenToLocation(screenPoint[0], screenPoint[1]);
  }
}
