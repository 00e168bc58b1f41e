// Stand-in for the map SDK (not served; README "Stand-ins"): a resource that loads its content asynchronously.
package com.esri.arcgisruntime.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public interface Loadable {
  void addDoneLoadingListener(Runnable listener);

  void addLoadStatusChangedListener(LoadStatusChangedListener listener);

  void cancelLoad();

  ArcGISRuntimeException getLoadError();

  LoadStatus getLoadStatus();

  void loadAsync();

  boolean removeDoneLoadingListener(Runnable listener);

  boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener);

  void retryLoadAsync();
}
