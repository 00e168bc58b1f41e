// Stand-in for the map SDK (not served; README "Stand-ins"): the point sketch tool: a tap places the point, or moves
// it once placed.
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.geometry.GeometryType;

final class PointTool extends PolyGeometryTools {
  PointTool(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
    super(mapSketchEditor, sketchEditorImpl);
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.POINT;
  }
}
