// Stand-in for the map SDK (not served; README "Stand-ins"): the settings of a resource's requests (none are read yet).
package com.esri.arcgisruntime.io;

public class RequestConfiguration {
}
