// Stand-in for the map SDK (not served; README "Stand-ins"): conversions between core and public values.
package com.esri.arcgisruntime.internal.util;

import java.util.EnumSet;

import com.esri.arcgisruntime.internal.jni.CoreDrawStatus;
import com.esri.arcgisruntime.internal.jni.CoreLayer;
import com.esri.arcgisruntime.internal.jni.CoreLayerViewState;
import com.esri.arcgisruntime.internal.jni.CoreViewpointType;
import com.esri.arcgisruntime.layers.Layer;
import com.esri.arcgisruntime.mapping.Viewpoint;
import com.esri.arcgisruntime.mapping.view.DrawStatus;
import com.esri.arcgisruntime.mapping.view.LayerViewStatus;

public final class CoreConversions {
  private CoreConversions() {
  }

  public static DrawStatus toDrawStatus(CoreDrawStatus drawStatus) {
    return drawStatus == CoreDrawStatus.COMPLETED ? DrawStatus.COMPLETED : DrawStatus.IN_PROGRESS;
  }

  public static Layer toLayer(CoreLayer layer) {
    return layer != null ? layer.getLayer() : null;
  }

  public static EnumSet<LayerViewStatus> toLayerViewStatuses(int status) {
    EnumSet<LayerViewStatus> statuses = EnumSet.noneOf(LayerViewStatus.class);
    if ((status & CoreLayerViewState.ACTIVE) != 0) {
      statuses.add(LayerViewStatus.ACTIVE);
    }
    if ((status & CoreLayerViewState.NOT_VISIBLE) != 0) {
      statuses.add(LayerViewStatus.NOT_VISIBLE);
    }
    return statuses;
  }

  public static CoreViewpointType toCoreViewpointType(Viewpoint.Type type) {
    return type == Viewpoint.Type.CENTER_AND_SCALE ? CoreViewpointType.CENTERANDSCALE : CoreViewpointType.BOUNDINGGEOMETRY;
  }
}
