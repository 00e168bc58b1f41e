// Stand-in for the map SDK (not served; README "Stand-ins"): the sketch tools that edit points and parts, and the
// polygon and polyline tools. A tap on the map adds a point after the selected vertex (the first one to an empty
// sketch); a drag moves the vertex or part pressed, or inserts a point where a mid vertex is dropped. After each change
// the vertices, mid vertices and part graphics are shown again in the sketch overlay.
package com.esri.arcgisruntime.internal.mapping.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.GeometryType;
import com.esri.arcgisruntime.geometry.MultipartBuilder;
import com.esri.arcgisruntime.geometry.MultipointBuilder;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.geometry.Polyline;
import com.esri.arcgisruntime.geometry.SpatialReference;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.symbology.Symbol;

abstract class PolyGeometryTools extends SketchVertexEditor {
  private Point mPressPoint;
  private boolean mDragged;

  PolyGeometryTools(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
    super(mapSketchEditor, sketchEditorImpl);
  }

  /** The sketch's points by part; a point or multipoint sketch is one part. */
  List<? extends List<Point>> parts() {
    if (geometryBuilder instanceof MultipartBuilder) {
      return ((MultipartBuilder) geometryBuilder).getParts();
    }
    if (geometryBuilder instanceof MultipointBuilder) {
      return List.of(((MultipointBuilder) geometryBuilder).getPoints());
    }
    return isEmpty() ? List.of() : List.of(List.of((Point) geometryBuilder.toGeometry()));
  }

  @Override
  protected void onSketchChanged() {
    for (List<Graphic> graphics : List.of(vertexGraphics, midpointGraphics, partOutlineGraphics, partFillGraphics)) {
      graphicsOverlay.getGraphics().removeAll(graphics);
      graphics.clear();
    }
    SketchSymbols symbols = sketchEditorImpl.getSymbolAdapter();
    SpatialReference spatialReference = geometryBuilder.getSpatialReference();
    boolean polygon = getGeometryType() == GeometryType.POLYGON;
    List<? extends List<Point>> parts = parts();
    int flatIndex = 0;
    for (int partIndex = 0; partIndex < parts.size(); partIndex++) {
      List<Point> part = parts.get(partIndex);
      if (geometryBuilder instanceof MultipartBuilder) {
        List<Point> outline = new ArrayList<>(part);
        if (polygon && !part.isEmpty()) {
          outline.add(part.get(0));
        }
        partOutlineGraphics.add(addGraphic(new Polyline(List.of(outline), spatialReference), partIndex,
            symbols.getLineSymbol(), 100));
        if (polygon) {
          partFillGraphics.add(addGraphic(new Polygon(List.of(part), spatialReference), partIndex,
              symbols.getFillSymbol(), 0));
        }
        int midVertexCount = part.size() < 2 ? 0 : polygon ? part.size() : part.size() - 1;
        for (int i = 0; i < midVertexCount; i++) {
          Point from = part.get(i);
          Point to = part.get((i + 1) % part.size());
          Graphic midVertex = addGraphic(new Point((from.getX() + to.getX()) / 2, (from.getY() + to.getY()) / 2,
              spatialReference), partIndex, symbols.getMidVertexSymbol(), 200);
          midVertex.getAttributes().put("POINT_INDEX", i);
          midVertex.getAttributes().put("INSERTION_INDEX", i);
          midpointGraphics.add(midVertex);
        }
      }
      for (int i = 0; i < part.size(); i++) {
        Point point = new Point(part.get(i).getX(), part.get(i).getY(), spatialReference);
        vertexGraphics.add(addVertexGraphic(point, partIndex, i, flatIndex++));
      }
    }
  }

  private Graphic addGraphic(Geometry geometry, int partIndex, Symbol symbol, int zIndex) {
    Graphic graphic = new Graphic(geometry, Map.of("PART_INDEX", partIndex), symbol);
    graphic.setZIndex(zIndex);
    graphicsOverlay.getGraphics().add(graphic);
    return graphic;
  }

  /** A tap on the map, away from the sketch's graphics. */
  @Override
  protected void onMapTap(double x, double y) {
    Point point = toPoint(x, y);
    if (!addPoint(point)) {
      // Nothing selected to add after: the point goes after the last vertex.
      List<? extends List<Point>> parts = parts();
      selectVertex(parts.size() - 1, parts.get(parts.size() - 1).size() - 1);
      addPoint(point);
    }
  }

  @Override
  protected void handlePress(double x, double y) {
    mPressPoint = toPoint(x, y);
    mDragged = false;
  }

  @Override
  protected boolean handleDrag(double x, double y) {
    mDragged = true;
    getMovingGraphic().setGeometry(toPoint(x, y));
    return true;
  }

  @Override
  protected void handleDragEnd(double x, double y) {
    if (!mDragged) {
      return;
    }
    Point point = toPoint(x, y);
    if (selectedVertex != null && selectedVertex.isMidVertex()) {
      SketchVertex midVertex = selectedVertex.getSketchVertex();
      sketchEditorImpl.performAction(
          new InsertVertexAction(this, midVertex.getPartIndex(), midVertex.getInsertionIndex() + 1, point));
    } else if (selectedVertex != null) {
      moveVertex(point);
    } else if (selectedPartIndex >= 0) {
      Geometry before = getGeometry();
      translatePart(selectedPartIndex, point.getX() - mPressPoint.getX(), point.getY() - mPressPoint.getY());
      sketchEditorImpl.performAction(new TransformGeometryAction(this, before, getGeometry()));
    }
  }

  static class PolygonTool extends PolyGeometryTools {
    PolygonTool(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
      super(mapSketchEditor, sketchEditorImpl);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYGON;
    }
  }

  static final class PolylineTool extends PolyGeometryTools {
    PolylineTool(MapSketchEditor mapSketchEditor, SketchEditorImpl sketchEditorImpl) {
      super(mapSketchEditor, sketchEditorImpl);
    }

    @Override
    public GeometryType getGeometryType() {
      return GeometryType.POLYLINE;
    }
  }
}
