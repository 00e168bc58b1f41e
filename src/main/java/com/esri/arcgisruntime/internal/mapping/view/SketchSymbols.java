/*
 * Resolves each symbol used to draw a sketch from one SketchStyle, preferring the plain symbol and
 * falling back to its multilayer counterpart when the plain one is null. A result is null only
 * when both are null. Each getter reads the style afresh, so later changes to that same style
 * object show up. SketchEditorImpl builds a new instance whenever a different style is set.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.mapping.view.SketchStyle;
import com.esri.arcgisruntime.symbology.Symbol;

/**
 * Utility class to look up symbols between a sketch style and a sketch tool
 */
final class SketchSymbols {
    /**
     * The style that every getter reads on each call.
     */
    private final SketchStyle mSketchStyle;

    SketchSymbols(SketchStyle sketchStyle) {
        Preconditions.checkNotNull(sketchStyle, "sketchStyle");
        mSketchStyle = sketchStyle;
    }


    /**
     * Example: with no fill symbol but a multilayer fill symbol set, the multilayer one is
     * returned. The other getters follow the same fallback for their own pair.
     */
    Symbol getFillSymbol() {
        Symbol symbol = mSketchStyle.getFillSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerFillSymbol();
        }
        return symbol;
    }

    Symbol getFeedbackFillSymbol() {
        Symbol symbol = mSketchStyle.getFeedbackFillSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerFeedbackFillSymbol();
        }
        return symbol;
    }

    Symbol getFeedbackLineSymbol() {
        Symbol symbol = mSketchStyle.getFeedbackLineSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerFeedbackLineSymbol();
        }
        return symbol;
    }

    Symbol getFeedbackVertexSymbol() {
        Symbol symbol = mSketchStyle.getFeedbackVertexSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerFeedbackVertexSymbol();
        }
        return symbol;
    }

    /**
     * Returns the plain line symbol if set, otherwise the multilayer line symbol, which may itself
     * be null.
     */
    Symbol getLineSymbol() {
        Symbol symbol = mSketchStyle.getLineSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerLineSymbol();
        }
        return symbol;
    }

    Symbol getMidVertexSymbol() {
        Symbol symbol = mSketchStyle.getMidVertexSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerMidVertexSymbol();
        }
        return symbol;
    }

    Symbol getSelectedMidVertexSymbol() {
        Symbol symbol = mSketchStyle.getSelectedMidVertexSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerSelectedMidVertexSymbol();
        }
        return symbol;
    }

    Symbol getSelectedVertexSymbol() {
        Symbol symbol = mSketchStyle.getSelectedVertexSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerSelectedVertexSymbol();
        }
        return symbol;
    }

    /**
     * The same fallback applies to the ordinary vertex symbol, kept separate from the selected and
     * mid vertex symbols.
     */
    Symbol getVertexSymbol() {
        Symbol symbol = mSketchStyle.getVertexSymbol();
        if (symbol == null) {
            symbol = mSketchStyle.getMultilayerVertexSymbol();
        }
        return symbol;
    }
}
