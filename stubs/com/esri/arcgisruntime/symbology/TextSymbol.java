// Stand-in for the map SDK's TextSymbol (the SDK is not served; shared/PLAN.md): the alignments
// that a marker's label takes.
package com.esri.arcgisruntime.symbology;

public class TextSymbol {
    public enum HorizontalAlignment { LEFT, CENTER, RIGHT, JUSTIFY }

    public enum VerticalAlignment { TOP, MIDDLE, BOTTOM, BASELINE }
}
