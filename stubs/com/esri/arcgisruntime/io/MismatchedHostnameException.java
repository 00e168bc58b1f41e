// Stand-in for the map SDK (not served; README "Stand-ins"): a server certificate whose host name does not match the requested host.
package com.esri.arcgisruntime.io;

import javax.net.ssl.SSLException;

public class MismatchedHostnameException extends SSLException {
  public MismatchedHostnameException(String message) {
    super(message);
  }
}
