// Stand-in for the map SDK (not served; README "Stand-ins"): tells which vertex of a sketch is selected now (null: none).
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class SelectedVertexChangedEvent extends EventObject {
  private final SketchVertex mSelectedVertex;

  public SelectedVertexChangedEvent(SketchEditor source, SketchVertex selectedVertex) {
    super(source);
    mSelectedVertex = selectedVertex;
  }

  public SketchVertex getSelectedVertex() {
    return mSelectedVertex;
  }
}
