// Stand-in for the map SDK (not served; README "Stand-ins"): the credential a resource is requested with.
package com.esri.arcgisruntime.security;

public abstract class Credential {
}
