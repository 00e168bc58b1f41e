// Stand-in for the map SDK (not served; README "Stand-ins"): whether a view has finished drawing.
package com.esri.arcgisruntime.mapping.view;

public enum DrawStatus { IN_PROGRESS, COMPLETED }
