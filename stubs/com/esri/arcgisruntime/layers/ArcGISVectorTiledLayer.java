// Stand-in for the map SDK (not served; README "Stand-ins"): a vector tiled layer from a portal item (the stand-in draws no
// tiles).
package com.esri.arcgisruntime.layers;

import com.esri.arcgisruntime.portal.PortalItem;

public class ArcGISVectorTiledLayer extends Layer {
  private final PortalItem mItem;

  public ArcGISVectorTiledLayer(PortalItem item) {
    mItem = item;
  }

  public PortalItem getItem() {
    return mItem;
  }
}
