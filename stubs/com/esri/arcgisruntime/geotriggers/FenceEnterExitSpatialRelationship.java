// Stand-in for the map SDK (not served; README "Stand-ins"): what counts as entering and leaving a fence.
package com.esri.arcgisruntime.geotriggers;

public enum FenceEnterExitSpatialRelationship { ENTER_CONTAINS_AND_EXIT_DOES_NOT_INTERSECT, ENTER_INTERSECTS_AND_EXIT_DOES_NOT_INTERSECT }
