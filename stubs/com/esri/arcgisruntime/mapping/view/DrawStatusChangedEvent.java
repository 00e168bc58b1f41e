// Stand-in for the map SDK (not served; README "Stand-ins"): the draw status of a view changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class DrawStatusChangedEvent extends EventObject {
  private final DrawStatus mDrawStatus;

  public DrawStatusChangedEvent(GeoView source, DrawStatus drawStatus) {
    super(source);
    mDrawStatus = drawStatus;
  }

  public DrawStatus getDrawStatus() {
    return mDrawStatus;
  }
}
