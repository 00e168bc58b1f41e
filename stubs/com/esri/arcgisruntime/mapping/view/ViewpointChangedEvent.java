// Stand-in for the map SDK (not served; README "Stand-ins"): the viewpoint of a view changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class ViewpointChangedEvent extends EventObject {

  public ViewpointChangedEvent(GeoView source) {
    super(source);
  }
}
