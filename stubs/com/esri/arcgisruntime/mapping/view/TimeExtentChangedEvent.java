// Stand-in for the map SDK (not served; README "Stand-ins"): the time extent of a view changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class TimeExtentChangedEvent extends EventObject {

  public TimeExtentChangedEvent(GeoView source) {
    super(source);
  }
}
