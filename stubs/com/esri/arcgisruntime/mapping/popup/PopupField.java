// Stand-in for the map SDK (not served; README "Stand-ins"): a field shown by a popup.
package com.esri.arcgisruntime.mapping.popup;

public final class PopupField {
}
