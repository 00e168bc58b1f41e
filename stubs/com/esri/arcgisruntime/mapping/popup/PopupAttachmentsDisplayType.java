// Stand-in for the map SDK (not served; README "Stand-ins"): how a popup shows attachments.
package com.esri.arcgisruntime.mapping.popup;

public enum PopupAttachmentsDisplayType { AUTO, LIST, PREVIEW }
