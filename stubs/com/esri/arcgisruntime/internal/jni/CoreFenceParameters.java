// Stand-in for the map SDK (not served; README "Stand-ins"): the base of the core's fence parameters; it holds the buffer distance.
package com.esri.arcgisruntime.internal.jni;

public class CoreFenceParameters {
  private final double mBufferDistance;

  protected CoreFenceParameters(double bufferDistance) {
    mBufferDistance = bufferDistance;
  }

  /** Fences of a geo element: the element's graphic when it is one, else an empty set of graphics. */
  public static CoreFenceParameters createFromElement(CoreElement element, double bufferDistance) {
    CoreArray graphics = new CoreArray();
    if (element.getValue() instanceof com.esri.arcgisruntime.mapping.view.Graphic) {
      graphics.add(element);
    }
    return new CoreGraphicFenceParameters(graphics, bufferDistance);
  }

  public double getBufferDistance() {
    return mBufferDistance;
  }
}
