// Stand-in for the map SDK (not served; README "Stand-ins"): finds the real failure inside a task's wrapper exceptions.
package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.CompletionException;
import java.util.concurrent.ExecutionException;

public final class ExceptionUnwrapper {
  private ExceptionUnwrapper() {
  }

  public static Throwable unwrap(Throwable throwable) {
    Throwable result = throwable;
    while ((result instanceof ExecutionException || result instanceof CompletionException) && result.getCause() != null) {
      result = result.getCause();
    }
    return result;
  }
}
