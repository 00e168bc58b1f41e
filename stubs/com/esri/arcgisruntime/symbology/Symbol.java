// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the symbols; it hands on to SymbolImpl.
package com.esri.arcgisruntime.symbology;

import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.symbology.SymbolImpl;

public abstract class Symbol {
  private final SymbolImpl mSymbolImpl;

  protected Symbol(CoreSymbol coreSymbol) {
    mSymbolImpl = new SymbolImpl(coreSymbol);
  }

  public CoreSymbol getInternal() {
    return mSymbolImpl.getCoreSymbol();
  }

  public String toJson() {
    return mSymbolImpl.getJson();
  }
}
