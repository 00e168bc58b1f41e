// Stand-in for the map SDK (not served; README "Stand-ins"): a view started or stopped navigating.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class NavigationChangedEvent extends EventObject {
  private final boolean mNavigating;

  public NavigationChangedEvent(GeoView source, boolean navigating) {
    super(source);
    mNavigating = navigating;
  }

  public boolean isNavigating() {
    return mNavigating;
  }
}
