// Stand-in for the map SDK (not served; README "Stand-ins"): a listener: the attribution text of a view changed.
package com.esri.arcgisruntime.mapping.view;

public interface AttributionTextChangedListener {
  void attributionTextChanged(AttributionTextChangedEvent event);
}
