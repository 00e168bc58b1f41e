// Stand-in for the map SDK (not served; README "Stand-ins"): the core of graphic fence parameters; it holds the graphics.
package com.esri.arcgisruntime.internal.jni;

public class CoreGraphicFenceParameters extends CoreFenceParameters {
  private final CoreArray mGraphics;

  public CoreGraphicFenceParameters(double bufferDistance) {
    this(new CoreArray(), bufferDistance);
  }

  public CoreGraphicFenceParameters(CoreArray graphics) {
    this(graphics, 0);
  }

  public CoreGraphicFenceParameters(CoreArray graphics, double bufferDistance) {
    super(bufferDistance);
    mGraphics = graphics;
  }

  public CoreArray getGraphics() {
    return mGraphics;
  }
}
