// Stand-in for the map SDK (not served; README "Stand-ins"): what was added to or removed from a listenable list.
package com.esri.arcgisruntime.util;

import java.util.EventObject;
import java.util.List;

public final class ListChangedEvent<E> extends EventObject {
  public enum Action { ADDED, REMOVED }

  private final Action mAction;
  private final List<E> mItems;
  private final int mIndex;

  public ListChangedEvent(Object source, Action action, List<E> items, int index) {
    super(source);
    mAction = action;
    mItems = items;
    mIndex = index;
  }

  public Action getAction() {
    return mAction;
  }

  public List<E> getItems() {
    return mItems;
  }

  public int getIndex() {
    return mIndex;
  }
}
