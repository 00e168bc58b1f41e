// Stand-in for the map SDK (not served; README "Stand-ins"): loadable helpers.
package com.esri.arcgisruntime.internal.loadable;

import com.esri.arcgisruntime.ArcGISRuntimeException;

public final class LoadableUtils {
  private LoadableUtils() {
  }

  /** The cause of a load error, or the error itself when it has none. */
  public static Throwable getCause(ArcGISRuntimeException loadError) {
    return loadError != null && loadError.getCause() != null ? loadError.getCause() : loadError;
  }
}
