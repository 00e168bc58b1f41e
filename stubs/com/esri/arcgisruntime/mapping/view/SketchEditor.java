// Stand-in for the map SDK (not served; README "Stand-ins"): sketches a geometry on a map view (MapView.setSketchEditor);
// it hands on to SketchEditorImpl.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.internal.mapping.view.SketchEditorImpl;

public class SketchEditor {
  private final SketchEditorImpl mSketchEditorImpl = new SketchEditorImpl(this);

  public SketchEditorImpl getInternal() {
    return mSketchEditorImpl;
  }

  /** A new sketch starts with an empty undo history. */
  public void start(SketchCreationMode creationMode) {
    mSketchEditorImpl.clearHistory();
    mSketchEditorImpl.startWithMode(creationMode);
  }

  public void start(Geometry geometry, SketchCreationMode creationMode) {
    mSketchEditorImpl.clearHistory();
    mSketchEditorImpl.startWithGeometryAndMode(geometry, creationMode);
  }

  public boolean isStarted() {
    return mSketchEditorImpl.isStarted();
  }

  public void stop() {
    mSketchEditorImpl.stop();
  }

  public void clearGeometry() {
    mSketchEditorImpl.cancel();
  }

  public Geometry getGeometry() {
    return mSketchEditorImpl.getGeometry();
  }

  public boolean isSketchValid() {
    return mSketchEditorImpl.isSketchValid();
  }

  public boolean canUndo() {
    return mSketchEditorImpl.canUndo();
  }

  public boolean canRedo() {
    return mSketchEditorImpl.canRedo();
  }

  public void undo() {
    mSketchEditorImpl.undo();
  }

  public void redo() {
    mSketchEditorImpl.redo();
  }

  public boolean selectVertex(int partIndex, int pointIndex) {
    return mSketchEditorImpl.selectVertex(SketchVertex.createVertex(partIndex, pointIndex));
  }

  public SketchVertex getSelectedVertex() {
    return mSketchEditorImpl.getSelectedVertex();
  }

  public boolean insertVertexAfterSelectedVertex(Point point) {
    return mSketchEditorImpl.insertVertexAfterSelectedVertex(point);
  }

  public boolean removeSelectedVertex() {
    return mSketchEditorImpl.removeSelectedVertex();
  }

  public void addGeometryChangedListener(SketchGeometryChangedListener listener) {
    mSketchEditorImpl.addGeometryChangedListener(listener);
  }

  public void addSelectedVertexChangedListener(SelectedVertexChangedListener listener) {
    mSketchEditorImpl.addSelectedVertexChangedListener(listener);
  }
}
