// Stand-in for the map SDK (not served; README "Stand-ins"): an item with an extent (a portal item is one).
package com.esri.arcgisruntime.mapping;

import com.esri.arcgisruntime.geometry.Envelope;

public class Item {
  private Envelope mExtent;

  public Envelope getExtent() {
    return mExtent;
  }

  public void setExtent(Envelope extent) {
    mExtent = extent;
  }
}
