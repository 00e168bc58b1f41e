// Stand-in for the map SDK (not served; README "Stand-ins"): the load states of a loadable.
package com.esri.arcgisruntime.loadable;

public enum LoadStatus { LOADED, LOADING, FAILED_TO_LOAD, NOT_LOADED }
