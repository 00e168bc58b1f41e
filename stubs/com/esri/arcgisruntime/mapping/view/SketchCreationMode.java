// Stand-in for the map SDK (not served; README "Stand-ins"): the kinds of geometry a sketch creates.
package com.esri.arcgisruntime.mapping.view;

public enum SketchCreationMode { POINT, MULTIPOINT, POLYLINE, POLYGON, RECTANGLE, FREEHAND_LINE, FREEHAND_POLYGON }
