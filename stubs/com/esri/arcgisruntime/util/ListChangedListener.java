// Stand-in for the map SDK (not served; README "Stand-ins"): a listener for changes of a listenable list.
package com.esri.arcgisruntime.util;

public interface ListChangedListener<E> {
  void listChanged(ListChangedEvent<E> listChangedEvent);
}
