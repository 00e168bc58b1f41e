// Stand-in for the map SDK (not served; README "Stand-ins"): a geometry drawn with a symbol, with attributes.
package com.esri.arcgisruntime.mapping.view;

import java.util.HashMap;
import java.util.Map;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.mapping.GeoElement;
import com.esri.arcgisruntime.symbology.Symbol;

public class Graphic implements GeoElement {
  private Geometry mGeometry;
  private final Map<String, Object> mAttributes;
  private Symbol mSymbol;
  private int mZIndex;
  private boolean mSelected;

  public Graphic() {
    this(null, new HashMap<>(), null);
  }

  public Graphic(Geometry geometry, Map<String, ?> attributes, Symbol symbol) {
    mGeometry = geometry;
    mAttributes = new HashMap<>(attributes);
    mSymbol = symbol;
  }

  public Geometry getGeometry() {
    return mGeometry;
  }

  public Map<String, Object> getAttributes() {
    return mAttributes;
  }

  public Symbol getSymbol() {
    return mSymbol;
  }

  public void setGeometry(Geometry geometry) {
    mGeometry = geometry;
  }

  public void setSymbol(Symbol symbol) {
    mSymbol = symbol;
  }

  /**
   * The stub only records the selected flag and nothing reads it back. In the SDK, a selected
   * graphic is drawn highlighted in its view.
   */
  public void setSelected(boolean selected) {
    mSelected = selected;
  }

  public int getZIndex() {
    return mZIndex;
  }

  public void setZIndex(int zIndex) {
    mZIndex = zIndex;
  }
}
