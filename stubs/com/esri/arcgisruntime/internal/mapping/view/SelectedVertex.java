// Stand-in for the map SDK (not served; README "Stand-ins"): the selected vertex of a sketch tool and the graphic that
// shows it; made from a vertex graphic's PART_INDEX, POINT_INDEX and INSERTION_INDEX attributes, or given both.
package com.esri.arcgisruntime.internal.mapping.view;

import java.util.Map;

import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.SketchVertex;
import com.esri.arcgisruntime.symbology.Symbol;

final class SelectedVertex {
  private final SketchVertex mSketchVertex;
  private final Graphic mGraphic;

  SelectedVertex(Graphic graphic) {
    this(vertexOf(graphic.getAttributes()), graphic);
  }

  SelectedVertex(SketchVertex sketchVertex, Graphic graphic) {
    mSketchVertex = sketchVertex;
    mGraphic = graphic;
  }

  private static SketchVertex vertexOf(Map<String, Object> attributes) {
    int partIndex = (Integer) attributes.get("PART_INDEX");
    int insertionIndex = (Integer) attributes.get("INSERTION_INDEX");
    return insertionIndex >= 0 ? SketchVertex.createMidVertex(partIndex, insertionIndex)
        : SketchVertex.createVertex(partIndex, (Integer) attributes.get("POINT_INDEX"));
  }

  SketchVertex getSketchVertex() {
    return mSketchVertex;
  }

  boolean isMidVertex() {
    return mSketchVertex.getPointIndex() < 0;
  }

  int getPartIndex() {
    return mSketchVertex.getPartIndex();
  }

  int getPointIndex() {
    return mSketchVertex.getPointIndex();
  }

  Point getPoint() {
    return mGraphic == null ? null : (Point) mGraphic.getGeometry();
  }

  boolean containsGraphic(Graphic graphic) {
    return mGraphic == graphic;
  }

  Map<String, Object> getAttributes() {
    return mGraphic.getAttributes();
  }

  void setSelected(boolean selected) {
    if (mGraphic != null) {
      mGraphic.setSelected(selected);
    }
  }

  void setSymbol(Symbol symbol) {
    if (mGraphic != null) {
      mGraphic.setSymbol(symbol);
    }
  }

  @Override
  public boolean equals(Object obj) {
    return obj instanceof SelectedVertex && ((SelectedVertex) obj).mSketchVertex.equals(mSketchVertex);
  }

  @Override
  public int hashCode() {
    return mSketchVertex.hashCode();
  }
}
