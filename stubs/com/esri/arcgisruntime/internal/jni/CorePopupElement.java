// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the core's popup elements.
package com.esri.arcgisruntime.internal.jni;

public class CorePopupElement {
  protected long handle;

  protected CorePopupElement() {
  }

  static void nativeDestroy(long handle) {
  }

  public long getHandle() {
    return handle;
  }
}
