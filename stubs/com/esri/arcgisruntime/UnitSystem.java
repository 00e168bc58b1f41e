// Stand-in for the map SDK (not served; README "Stand-ins"): the unit system a portal user prefers (JSON text by UnitSystemAdapter).
package com.esri.arcgisruntime;

public enum UnitSystem { IMPERIAL, METRIC }
