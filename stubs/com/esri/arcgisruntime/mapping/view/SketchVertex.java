// Stand-in for the map SDK (not served; README "Stand-ins"): a vertex of a sketch by part and point index, or a mid
// vertex by part and insertion index (the segment it halves); the other index is -1.
package com.esri.arcgisruntime.mapping.view;

import java.util.Objects;

public final class SketchVertex {
  private final int mPartIndex;
  private final int mPointIndex;
  private final int mInsertionIndex;

  private SketchVertex(int partIndex, int pointIndex, int insertionIndex) {
    mPartIndex = partIndex;
    mPointIndex = pointIndex;
    mInsertionIndex = insertionIndex;
  }

  public static SketchVertex createVertex(int partIndex, int pointIndex) {
    return new SketchVertex(partIndex, pointIndex, -1);
  }

  public static SketchVertex createMidVertex(int partIndex, int insertionIndex) {
    return new SketchVertex(partIndex, -1, insertionIndex);
  }

  public int getPartIndex() {
    return mPartIndex;
  }

  public int getPointIndex() {
    return mPointIndex;
  }

  public int getInsertionIndex() {
    return mInsertionIndex;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof SketchVertex)) {
      return false;
    }
    SketchVertex other = (SketchVertex) obj;
    return other.mPartIndex == mPartIndex && other.mPointIndex == mPointIndex && other.mInsertionIndex == mInsertionIndex;
  }

  @Override
  public int hashCode() {
    return Objects.hash(mPartIndex, mPointIndex, mInsertionIndex);
  }
}
