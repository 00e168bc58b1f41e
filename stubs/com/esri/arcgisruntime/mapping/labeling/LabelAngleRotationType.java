// Stand-in for the map SDK (not served; README "Stand-ins"): the rotation types of a label angle.
package com.esri.arcgisruntime.mapping.labeling;

public enum LabelAngleRotationType { ARITHMETIC, GEOGRAPHIC }
