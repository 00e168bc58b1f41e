// Stand-in for the map SDK (not served; README "Stand-ins"): how a sketch may be edited: parts selectable, a context
// hit result for vertices and parts, drag without selecting first, vertices editable by interaction.
package com.esri.arcgisruntime.mapping.view;

public class SketchEditConfiguration {
  public enum SketchVertexEditMode { INTERACTION_EDIT, SELECT_ONLY }

  /**
   * Fixed here; the SDK has a setter for each.
   */
  private final boolean mAllowPartSelection = true;
  private final boolean mContextMenuEnabled = true;
  private final boolean mRequireSelectionBeforeDrag = false;
  private final SketchVertexEditMode mVertexEditMode = SketchVertexEditMode.INTERACTION_EDIT;

  public boolean isAllowPartSelection() {
    return mAllowPartSelection;
  }

  public boolean isContextMenuEnabled() {
    return mContextMenuEnabled;
  }

  public boolean isRequireSelectionBeforeDrag() {
    return mRequireSelectionBeforeDrag;
  }

  public SketchVertexEditMode getVertexEditMode() {
    return mVertexEditMode;
  }
}
