// Stand-in for the map SDK (not served; README "Stand-ins"): the rectangle sketch tool: a tap marks one corner, the
// next the opposite corner, and the polygon between them becomes the sketch.
package com.esri.arcgisruntime.internal.mapping.view;

import java.util.List;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.SpatialReference;

final class RectangleTool extends PolyGeometryTools.PolygonTool {
  private Point mCorner;

  RectangleTool(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
    super(mapSketchEditor, sketchEditorImpl);
  }

  @Override
  protected void onMapTap(double x, double y) {
    Point corner = toPoint(x, y);
    if (mCorner == null) {
      mCorner = corner;
      return;
    }
    SpatialReference spatialReference = corner.getSpatialReference();
    recordGeometryChange(new Polygon(List.of(List.of(mCorner, new Point(corner.getX(), mCorner.getY(), spatialReference),
        corner, new Point(mCorner.getX(), corner.getY(), spatialReference))), spatialReference));
    mCorner = null;
  }
}
