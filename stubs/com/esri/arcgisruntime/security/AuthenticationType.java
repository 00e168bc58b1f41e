// Stand-in for the map SDK (not served; README "Stand-ins"): the kinds of credential a server asks for.
package com.esri.arcgisruntime.security;

public enum AuthenticationType { TOKEN, OAUTH, CERTIFICATE }
