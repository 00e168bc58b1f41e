// Stand-in for the map SDK (not served; README "Stand-ins"): the SDK's shared pool for background work.
package com.esri.arcgisruntime.internal.concurrent;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadPool {
  private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
    Thread thread = new Thread(runnable, "map-sdk-pool");
    thread.setDaemon(true);
    return thread;
  });

  private ThreadPool() {
  }

  public static ExecutorService getExecutor() {
    return EXECUTOR;
  }
}
