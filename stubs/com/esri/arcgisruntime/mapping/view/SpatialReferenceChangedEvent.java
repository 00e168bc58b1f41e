// Stand-in for the map SDK (not served; README "Stand-ins"): the spatial reference of a view changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class SpatialReferenceChangedEvent extends EventObject {

  public SpatialReferenceChangedEvent(GeoView source) {
    super(source);
  }
}
