// Stand-in for the map SDK (not served; README "Stand-ins"): the freehand sketch tools: a drag draws a stroke, which
// becomes the sketch's line or polygon when released; taps add nothing.
package com.esri.arcgisruntime.internal.mapping.view;

import java.util.ArrayList;
import java.util.List;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;

abstract class FreehandTools extends PolyGeometryTools {
  private final List<Point> mStroke = new ArrayList<>();

  FreehandTools(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
    super(mapSketchEditor, sketchEditorImpl);
  }

  abstract Geometry toGeometry(List<Point> stroke);

  @Override
  protected void onMapTap(double x, double y) {
  }

  @Override
  public boolean onPointerDown(double x, double y, InputSource inputSource) {
    mStroke.clear();
    mStroke.add(toPoint(x, y));
    return true;
  }

  @Override
  public boolean onPointerMove(double x, double y, InputSource inputSource) {
    if (!mStroke.isEmpty()) {
      mStroke.add(toPoint(x, y));
    }
    return true;
  }

  @Override
  public boolean onPointerUp(double x, double y, InputSource inputSource) {
    if (mStroke.size() > 1) {
      recordGeometryChange(toGeometry(new ArrayList<>(mStroke)));
    }
    mStroke.clear();
    return true;
  }

  static final class FreehandLineTool extends FreehandTools {
    FreehandLineTool(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
      super(mapSketchEditor, sketchEditorImpl);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYLINE;
    }

    @Override
    Geometry toGeometry(List<Point> stroke) {
      return new Polyline(List.of(stroke), stroke.get(0).getSpatialReference());
    }
  }

  static final class FreehandPolygonTool extends FreehandTools {
    FreehandPolygonTool(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
      super(mapSketchEditor, sketchEditorImpl);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYGON;
    }

    @Override
    Geometry toGeometry(List<Point> stroke) {
      return new Polygon(List.of(stroke), stroke.get(0).getSpatialReference());
    }
  }
}
