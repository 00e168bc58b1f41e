// Stand-in for the map SDK (not served; README "Stand-ins"): the kinds of geometry.
package com.esri.arcgisruntime.geometry;

public enum GeometryType { POINT, ENVELOPE, POLYLINE, POLYGON, MULTIPOINT, UNKNOWN }
