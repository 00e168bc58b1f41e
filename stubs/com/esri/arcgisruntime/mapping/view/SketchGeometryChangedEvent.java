// Stand-in for the map SDK (not served; README "Stand-ins"): tells that a sketch's geometry changed.
package com.esri.arcgisruntime.mapping.view;

import java.util.EventObject;

public final class SketchGeometryChangedEvent extends EventObject {
  public SketchGeometryChangedEvent(SketchEditor source) {
    super(source);
  }
}
