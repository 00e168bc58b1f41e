// Stand-in for the map SDK (not served; README "Stand-ins"): the public wrapper of each core peer, made once and reused
// while the peer lives.
package com.esri.arcgisruntime.internal.concurrent;

import java.util.Map;
import java.util.WeakHashMap;

public final class WrapperCache<C, W> {
  public interface WrapperCallback<C, W> {
    W createWrapper(C core);
  }

  private final Map<C, W> mWrappers = new WeakHashMap<>();
  private final WrapperCallback<C, W> mCallback;

  public WrapperCache(WrapperCallback<C, W> callback) {
    mCallback = callback;
  }

  public synchronized void addWrapper(W wrapper, C core) {
    mWrappers.put(core, wrapper);
  }

  public synchronized W getWrapper(C core) {
    return mWrappers.computeIfAbsent(core, mCallback::createWrapper);
  }
}
