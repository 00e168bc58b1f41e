// Stand-in for the map SDK (not served; README "Stand-ins"): the undo and redo history: executing an action runs it
// and records it (dropping what could be redone); undo and redo move it between the two stacks.
package com.esri.arcgisruntime.internal.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CommandManager {
  /** Told after every change of the history. */
  public interface CommandListener {
    void commandsChanged(CommandManager commandManager);
  }

  private final Deque<UndoRedoManager.Action> mUndo = new ArrayDeque<>();
  private final Deque<UndoRedoManager.Action> mRedo = new ArrayDeque<>();
  private final List<CommandListener> mListeners = new CopyOnWriteArrayList<>();

  public void addListener(CommandListener listener) {
    mListeners.add(listener);
  }

  public synchronized void execute(UndoRedoManager.Action action) {
    action.redo();
    mUndo.push(action);
    mRedo.clear();
    changed();
  }

  public synchronized void undo() {
    if (!mUndo.isEmpty()) {
      UndoRedoManager.Action action = mUndo.pop();
      action.undo();
      mRedo.push(action);
      changed();
    }
  }

  public synchronized void redo() {
    if (!mRedo.isEmpty()) {
      UndoRedoManager.Action action = mRedo.pop();
      action.redo();
      mUndo.push(action);
      changed();
    }
  }

  public synchronized boolean canUndo() {
    return !mUndo.isEmpty();
  }

  public synchronized boolean canRedo() {
    return !mRedo.isEmpty();
  }

  public synchronized void clear() {
    mUndo.clear();
    mRedo.clear();
    changed();
  }

  private void changed() {
    for (CommandListener listener : mListeners) {
      listener.commandsChanged(this);
    }
  }
}
