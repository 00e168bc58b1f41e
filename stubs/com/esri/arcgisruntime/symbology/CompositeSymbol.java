// Stand-in for the map SDK (not served; README "Stand-ins"): symbols drawn one over another.
package com.esri.arcgisruntime.symbology;

import java.util.ArrayList;
import java.util.List;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;

public class CompositeSymbol extends Symbol {
  private final List<Symbol> mSymbols = new ArrayList<>();

  public CompositeSymbol() {
    super(new CoreSymbol());
  }

  public CompositeSymbol(List<Symbol> symbols) {
    this();
    mSymbols.addAll(symbols);
  }

  public List<Symbol> getSymbols() {
    return mSymbols;
  }
}
