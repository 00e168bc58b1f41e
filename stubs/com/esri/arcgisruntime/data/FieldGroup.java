// Stand-in for the map SDK (not served; README "Stand-ins"): a group of fields with contingent values.
package com.esri.arcgisruntime.data;

public final class FieldGroup {
}
