// Stand-in for the map SDK (not served; README "Stand-ins"): a layer's state in a view changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

import java.util.EnumSet;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.layers.Layer;

public final class LayerViewStateChangedEvent extends EventObject {
  private final Layer mLayer;
  private final EnumSet<LayerViewStatus> mLayerViewStatus;
  private final ArcGISRuntimeException mError;

  public LayerViewStateChangedEvent(GeoView source, Layer layer, EnumSet<LayerViewStatus> layerViewStatus, ArcGISRuntimeException error) {
    super(source);
    mLayer = layer;
    mLayerViewStatus = layerViewStatus;
    mError = error;
  }

  public Layer getLayer() {
    return mLayer;
  }

  public EnumSet<LayerViewStatus> getLayerViewStatus() {
    return mLayerViewStatus;
  }

  public ArcGISRuntimeException getError() {
    return mError;
  }
}
