// Stand-in for the map SDK (not served; README "Stand-ins"): an element with a geometry and attributes.
package com.esri.arcgisruntime.mapping;

public interface GeoElement {
}
