// Stand-in for the map SDK (not served; README "Stand-ins"): a list that tells its listeners of additions and removals.
package com.esri.arcgisruntime.util;

import java.util.List;

public interface ListenableList<E> extends List<E> {
  void addListChangedListener(ListChangedListener<E> listener);

  boolean removeListChangedListener(ListChangedListener<E> listener);
}
