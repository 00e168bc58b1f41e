// Stand-in for the map SDK (not served; README "Stand-ins"): the symbols a sketch is shown with: simple symbols, no
// multilayer ones, vertex numbers off.
package com.esri.arcgisruntime.mapping.view;

import com.esri.arcgisruntime.symbology.MultilayerPointSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.SimpleLineSymbol;
import com.esri.arcgisruntime.symbology.SimpleMarkerSymbol;
import com.esri.arcgisruntime.symbology.Symbol;
import com.esri.arcgisruntime.symbology.TextSymbol;

public class SketchStyle {
  private static final int BLACK = 0xFF000000;
  private static final int WHITE = 0xFFFFFFFF;
  private static final int CYAN = 0xFF00FFFF;

  /**
   * These symbols are final with no setters; the SDK's style lets each one be replaced.
   */
  private final SimpleLineSymbol mLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, BLACK, 2);
  private final SimpleLineSymbol mFeedbackLineSymbol = new SimpleLineSymbol(SimpleLineSymbol.Style.DASH, BLACK, 1);
  private final SimpleFillSymbol mFillSymbol = new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0x40000000, mLineSymbol);
  private final SimpleFillSymbol mFeedbackFillSymbol =
      new SimpleFillSymbol(SimpleFillSymbol.Style.SOLID, 0x20000000, mFeedbackLineSymbol);
  private final SimpleMarkerSymbol mVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, BLACK, 10);
  private final SimpleMarkerSymbol mSelectedVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, CYAN, 12);
  private final SimpleMarkerSymbol mFeedbackVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.SQUARE, BLACK, 6);
  private final SimpleMarkerSymbol mMidVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, WHITE, 8);
  private final SimpleMarkerSymbol mSelectedMidVertexSymbol = new SimpleMarkerSymbol(SimpleMarkerSymbol.Style.CIRCLE, CYAN, 10);
  private final TextSymbol mVertexTextSymbol =
      new TextSymbol(12, "", BLACK, TextSymbol.HorizontalAlignment.CENTER, TextSymbol.VerticalAlignment.MIDDLE);

  /**
   * Fixed here; the SDK's style has a setter for the selection color.
   */
  public int getSelectionColor() {
    return CYAN;
  }

  /**
   * Always false here; the SDK's style can turn vertex numbers on.
   */
  public boolean isShowNumbersForVertices() {
    return false;
  }

  public TextSymbol getVertexTextSymbol() {
    return mVertexTextSymbol;
  }

  public Symbol getFillSymbol() {
    return mFillSymbol;
  }

  public Symbol getFeedbackFillSymbol() {
    return mFeedbackFillSymbol;
  }

  public Symbol getFeedbackLineSymbol() {
    return mFeedbackLineSymbol;
  }

  public Symbol getFeedbackVertexSymbol() {
    return mFeedbackVertexSymbol;
  }

  public Symbol getLineSymbol() {
    return mLineSymbol;
  }

  public Symbol getMidVertexSymbol() {
    return mMidVertexSymbol;
  }

  public Symbol getSelectedMidVertexSymbol() {
    return mSelectedMidVertexSymbol;
  }

  public Symbol getSelectedVertexSymbol() {
    return mSelectedVertexSymbol;
  }

  public Symbol getVertexSymbol() {
    return mVertexSymbol;
  }

  // The stand-in's style has no multilayer symbols.

  public MultilayerPointSymbol getMultilayerFillSymbol() {
    return null;
  }

  public MultilayerPointSymbol getMultilayerFeedbackFillSymbol() {
    return null;
  }

  public MultilayerPointSymbol getMultilayerFeedbackLineSymbol() {
    return null;
  }

  public MultilayerPointSymbol getMultilayerFeedbackVertexSymbol() {
    return null;
  }

  public MultilayerPointSymbol getMultilayerLineSymbol() {
    return null;
  }

  public MultilayerPointSymbol getMultilayerMidVertexSymbol() {
    return null;
  }

  public MultilayerPointSymbol getMultilayerSelectedMidVertexSymbol() {
    return null;
  }

  public MultilayerPointSymbol getMultilayerSelectedVertexSymbol() {
    return null;
  }

  public MultilayerPointSymbol getMultilayerVertexSymbol() {
    return null;
  }
}
