// Stand-in for the map SDK (not served; README "Stand-ins"): a listener: a view started or stopped navigating.
package com.esri.arcgisruntime.mapping.view;

public interface NavigationChangedListener {
  void navigationChanged(NavigationChangedEvent event);
}
