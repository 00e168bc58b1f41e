// Stand-in for the map SDK (not served; README "Stand-ins"): a client certificate that could not be put in the key store.
package com.esri.arcgisruntime.io;

public final class ArcGISKeyStoreException extends Exception {
  public ArcGISKeyStoreException(String message, Throwable cause) {
    super(message, cause);
  }
}
