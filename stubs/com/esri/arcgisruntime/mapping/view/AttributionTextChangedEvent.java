// Stand-in for the map SDK (not served; README "Stand-ins"): the attribution text of a view changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class AttributionTextChangedEvent extends EventObject {

  public AttributionTextChangedEvent(GeoView source) {
    super(source);
  }
}
