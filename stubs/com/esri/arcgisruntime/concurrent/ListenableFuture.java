// Stand-in for the map SDK (not served; README "Stand-ins"): a future that runs listeners once it is done.
package com.esri.arcgisruntime.concurrent;

import java.util.concurrent.Future;

public interface ListenableFuture<V> extends Future<V> {
  void addDoneListener(Runnable listener);
}
