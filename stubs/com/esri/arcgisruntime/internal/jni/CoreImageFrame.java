// Stand-in for the map SDK (not served; README "Stand-ins"): the core of an image frame: its image by URI, loaded like a
// picture layer's (a request for the URI), placed by an extent and a quadrilateral.
package com.esri.arcgisruntime.internal.jni;

public class CoreImageFrame extends CorePictureMarkerSymbolLayer {
  private final CoreGeometry mExtent;
  private final CoreGeometry mQuadrilateral;

  public CoreImageFrame(String uri, CoreGeometry extent, CoreGeometry quadrilateral) {
    super(uri);
    mExtent = extent;
    mQuadrilateral = quadrilateral;
  }

  public CoreGeometry getExtent() {
    return mExtent;
  }

  public CoreGeometry getQuadrilateral() {
    return mQuadrilateral;
  }
}
