// Stand-in for the map SDK (not served; README "Stand-ins"): the undoable action that the command manager records.
package com.esri.arcgisruntime.internal.util;

public final class UndoRedoManager {
  private UndoRedoManager() {
  }

  public interface Action {
    void redo();

    void undo();
  }
}
