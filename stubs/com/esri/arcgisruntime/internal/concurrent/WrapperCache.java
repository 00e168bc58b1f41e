// Stand-in for the map SDK (not served; README "Stand-ins"): the public wrapper of each core peer, made once and reused
// while the wrapper is in use (both are held weakly).
package com.esri.arcgisruntime.internal.concurrent;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public final class WrapperCache<C, W> {
  public interface WrapperCallback<C, W> {
    W createWrapper(C core);
  }

  private final Map<C, WeakReference<W>> mWrappers = new WeakHashMap<>();
  private final WrapperCallback<C, W> mCallback;

  public WrapperCache(WrapperCallback<C, W> callback) {
    mCallback = callback;
  }

  public synchronized void addWrapper(W wrapper, C core) {
    mWrappers.put(core, new WeakReference<>(wrapper));
  }

  public synchronized W getWrapper(C core) {
    WeakReference<W> reference = mWrappers.get(core);
    W wrapper = reference == null ? null : reference.get();
    if (wrapper == null) {
      wrapper = mCallback.createWrapper(core);
      addWrapper(wrapper, core);
    }
    return wrapper;
  }
}
