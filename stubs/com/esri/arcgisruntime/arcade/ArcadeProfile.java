// Stand-in for the map SDK (not served; README "Stand-ins"): the Arcade profiles.
package com.esri.arcgisruntime.arcade;

public enum ArcadeProfile { ALIAS, ATTRIBUTE_RULE_CALCULATION, FEATURE_Z, FORM_CALCULATION, GEOTRIGGER_NOTIFICATION, LABELING, POPUP, VISUALIZATION }
