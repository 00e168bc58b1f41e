// Stand-in for the map SDK (not served; README "Stand-ins"): a transportation network dataset, handing on to its core.
package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.internal.jni.CoreTransportationNetworkDataset;

public final class TransportationNetworkDataset {
  private final CoreTransportationNetworkDataset mCoreTransportationNetworkDataset;

  private TransportationNetworkDataset(CoreTransportationNetworkDataset core) {
    mCoreTransportationNetworkDataset = core;
  }

  public static TransportationNetworkDataset createFromInternal(CoreTransportationNetworkDataset core) {
    return core == null ? null : new TransportationNetworkDataset(core);
  }

  public CoreTransportationNetworkDataset getInternal() {
    return mCoreTransportationNetworkDataset;
  }
}
