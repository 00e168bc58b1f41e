// Stand-in for the map SDK (not served; README "Stand-ins"): a core object that loads, asking for what it needs by requests.
package com.esri.arcgisruntime.internal.jni;

public interface Loadable {
  void setDoneLoadingListener(DoneLoadingListener listener);

  void setLoadStatusChangedListener(LoadStatusChangedListener listener);

  void setRequestRequiredListener(RequestRequiredListener listener);

  void cancelLoad();

  void load();

  void retryLoad();

  CoreError getLoadError();

  LoadStatus getLoadStatus();
}
