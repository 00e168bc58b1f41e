// Stand-in for the map SDK (not served; README "Stand-ins"): a layer of graphics over the map, kept by its core.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.internal.jni.CoreGraphicsOverlay;
import com.esri.arcgisruntime.internal.util.ListenableListImpl;
import com.esri.arcgisruntime.util.ListenableList;

public class GraphicsOverlay {
  private final CoreGraphicsOverlay mCoreGraphicsOverlay = new CoreGraphicsOverlay(this);
  private final ListenableList<Graphic> mGraphics = new ListenableListImpl<>(null, mCoreGraphicsOverlay.getGraphics());

  private float mOpacity = 1f;
  private boolean mVisible = true;
  private int mSelectionColor;

  /**
   * Opacity, visibility and selection colour are only stored here and nothing reads them, so this
   * stub draws nothing. In the SDK, opacity and visibility change how the overlay is drawn.
   */
  public void setOpacity(float opacity) {
    mOpacity = opacity;
  }

  public void setVisible(boolean visible) {
    mVisible = visible;
  }

  public void setSelectionColor(int selectionColor) {
    mSelectionColor = selectionColor;
  }

  public void clearSelection() {
    for (Graphic graphic : mGraphics) {
      graphic.setSelected(false);
    }
  }

  public ListenableList<Graphic> getGraphics() {
    return mGraphics;
  }

  public CoreGraphicsOverlay getInternal() {
    return mCoreGraphicsOverlay;
  }

  public static GraphicsOverlay createFromInternal(CoreGraphicsOverlay coreGraphicsOverlay) {
    return coreGraphicsOverlay == null ? null : coreGraphicsOverlay.getGraphicsOverlay();
  }
}
