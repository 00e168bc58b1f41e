// Stand-in for the map SDK (not served; README "Stand-ins"): the core form of a symbol. It holds the JSON it was made from; the
// stand-in draws nothing, so it makes no swatches.
package com.esri.arcgisruntime.internal.jni;

public class CoreSymbol {
  private final String mJson;
  private final CoreDictionary mUnknownJson = new CoreDictionary();
  private final CoreDictionary mUnsupportedJson = new CoreDictionary();

  public CoreSymbol() {
    this(null);
  }

  protected CoreSymbol(String json) {
    mJson = json;
  }

  public static CoreSymbol fromJson(String json) {
    return new CoreSymbol(json);
  }

  public String toJson() {
    return mJson;
  }

  public CoreDictionary getUnknownJson() {
    return mUnknownJson;
  }

  public CoreDictionary getUnsupportedJson() {
    return mUnsupportedJson;
  }

  public CoreTask createSwatch(CoreColor backgroundColor, float screenScale) {
    return noSwatch();
  }

  public CoreTask createSwatch(int width, int height, float screenScale, CoreColor backgroundColor) {
    return noSwatch();
  }

  public CoreTask createSwatch(int width, int height, float screenScale, CoreColor backgroundColor, CoreGeometry geometry) {
    return noSwatch();
  }

  private static CoreTask noSwatch() {
    return new CoreTask(null, new CoreError("The stand-in core has no renderer to draw a swatch."));
  }
}
