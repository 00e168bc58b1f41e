// Stand-in for the map SDK (not served; README "Stand-ins"): the states of a layer in a view.
package com.esri.arcgisruntime.mapping.view;

/**
 * Only two states here; the SDK's enum also has OUT_OF_SCALE, LOADING and ERROR.
 */
public enum LayerViewStatus { ACTIVE, NOT_VISIBLE }
