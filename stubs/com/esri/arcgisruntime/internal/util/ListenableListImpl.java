// Stand-in for the map SDK (not served; README "Stand-ins"): a listenable list kept in a core vector; it tells its listeners
// of each addition and removal.
package com.esri.arcgisruntime.internal.util;

import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.esri.arcgisruntime.internal.jni.CoreVector;
import com.esri.arcgisruntime.util.ListChangedEvent;
import com.esri.arcgisruntime.util.ListChangedListener;
import com.esri.arcgisruntime.util.ListenableList;

public final class ListenableListImpl<E> extends AbstractList<E> implements ListenableList<E> {
  private final Object mSource;
  private final CoreVector mVector;
  private final List<ListChangedListener<E>> mListeners = new CopyOnWriteArrayList<>();

  /** source: the list named in the events; null names this one. */
  public ListenableListImpl(ListenableList<E> source, CoreVector vector) {
    mSource = source != null ? source : this;
    mVector = vector;
  }

  @SuppressWarnings("unchecked")
  @Override
  public E get(int index) {
    return (E) mVector.get(index);
  }

  @Override
  public int size() {
    return mVector.size();
  }

  @Override
  public void add(int index, E element) {
    mVector.add(index, element);
    modCount++;
    notify(ListChangedEvent.Action.ADDED, element, index);
  }

  @SuppressWarnings("unchecked")
  @Override
  public E set(int index, E element) {
    E previous = (E) mVector.set(index, element);
    notify(ListChangedEvent.Action.REMOVED, previous, index);
    notify(ListChangedEvent.Action.ADDED, element, index);
    return previous;
  }

  @SuppressWarnings("unchecked")
  @Override
  public E remove(int index) {
    E removed = (E) mVector.remove(index);
    modCount++;
    notify(ListChangedEvent.Action.REMOVED, removed, index);
    return removed;
  }

  @Override
  public void addListChangedListener(ListChangedListener<E> listener) {
    mListeners.add(listener);
  }

  @Override
  public boolean removeListChangedListener(ListChangedListener<E> listener) {
    return mListeners.remove(listener);
  }

  private void notify(ListChangedEvent.Action action, E item, int index) {
    ListChangedEvent<E> event = new ListChangedEvent<>(mSource, action, Collections.singletonList(item), index);
    for (ListChangedListener<E> listener : mListeners) {
      listener.listChanged(event);
    }
  }
}
