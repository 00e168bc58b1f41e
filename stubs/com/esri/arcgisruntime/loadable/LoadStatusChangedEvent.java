// Stand-in for the map SDK (not served; README "Stand-ins"): a loadable's new load status.
package com.esri.arcgisruntime.loadable;

import java.util.EventObject;

public final class LoadStatusChangedEvent extends EventObject {
  private final LoadStatus mNewLoadStatus;

  public LoadStatusChangedEvent(Object source, LoadStatus newLoadStatus) {
    super(source);
    mNewLoadStatus = newLoadStatus;
  }

  public LoadStatus getNewLoadStatus() {
    return mNewLoadStatus;
  }
}
