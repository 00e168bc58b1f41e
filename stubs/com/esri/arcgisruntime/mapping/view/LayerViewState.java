// Stand-in for the map SDK (not served; README "Stand-ins"): a layer's state in a view.
package com.esri.arcgisruntime.mapping.view;

import java.util.EnumSet;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreLayerViewState;
import com.esri.arcgisruntime.internal.util.CoreConversions;

public final class LayerViewState {
  private final EnumSet<LayerViewStatus> mStatus;
  private final ArcGISRuntimeException mError;

  private LayerViewState(EnumSet<LayerViewStatus> status, ArcGISRuntimeException error) {
    mStatus = status;
    mError = error;
  }

  public static LayerViewState createFromInternal(CoreLayerViewState coreLayerViewState) {
    return new LayerViewState(CoreConversions.toLayerViewStatuses(coreLayerViewState.getStatus()),
        ArcGISRuntimeException.createFromInternal(coreLayerViewState.getError()));
  }

  public EnumSet<LayerViewStatus> getStatus() {
    return mStatus;
  }

  public ArcGISRuntimeException getError() {
    return mError;
  }
}
