// Stand-in for the map SDK (not served; README "Stand-ins"): the multipoint sketch tool: each tap adds a point.
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.geometry.GeometryType;

final class MultipointTool extends PolyGeometryTools {
  MultipointTool(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
    super(mapSketchEditor, sketchEditorImpl);
  }

  @Override
  public GeometryType getGeometryType() {
    return GeometryType.MULTIPOINT;
  }
}
