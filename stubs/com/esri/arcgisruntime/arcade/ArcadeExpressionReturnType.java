// Stand-in for the map SDK (not served; README "Stand-ins"): the return types of an Arcade expression.
package com.esri.arcgisruntime.arcade;

public enum ArcadeExpressionReturnType { AUTOMATIC, ARRAY, BOOLEAN, DATE, DICTIONARY, FEATURE, FEATURE_SET, GEOMETRY, NUMBER, STRING }
