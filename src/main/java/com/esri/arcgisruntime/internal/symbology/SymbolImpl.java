/*
 * Holds a core symbol and turns its calls into checked ones. Swatch-image tasks are created only
 * after size, scale and geometry pass validation, with RGBA ints converted to core colors. The
 * unknown and unsupported JSON maps are wrapped once on first access and cached, while the JSON
 * string is produced anew on each call.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.geometry.Geometry;
import com.esri.arcgisruntime.internal.jni.CoreSymbol;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.util.ColorUtils;
import com.esri.arcgisruntime.internal.util.CoreMapWrapper;
import com.esri.arcgisruntime.internal.util.Preconditions;

import java.util.Collections;
import java.util.Map;

/**
 * Wraps a core symbol and exposes its swatch tasks and JSON content.
 */
public final class SymbolImpl {
  private Map<String, Object> mUnknownJson;
  private Map<String, Object> mUnsupportedJson;
  private final CoreSymbol mCoreSymbol;

  public SymbolImpl(CoreSymbol coreSymbol) {
    mCoreSymbol = coreSymbol;
  }

  public static CoreSymbol createCoreSymbol(String symbolJson) {
    // Only parses; it returns the bare core symbol, which callers must wrap themselves.
    return CoreSymbol.fromJson(symbolJson);
  }

  private static void checkAtLeastOne(int targetValue, String parameterName) {
    // 1 is the smallest allowed value: 0 or -5 throw, while 1 passes.
    if (targetValue < 1) {
      throw new IllegalArgumentException(String.format("Parameter %s can't be less than 1.", parameterName));
    }
  }

  public CoreSymbol getCoreSymbol() {
    return mCoreSymbol;
  }

  public CoreTask createThumbnailTask(int colorRgba, float scale) {
    // Here the color comes before the scale, the reverse of the image-task methods' parameter
    // order.
    Preconditions.checkPositive(scale, "screenScale");
    return mCoreSymbol.createSwatch(ColorUtils.toCoreColor(colorRgba), scale);
  }

  public CoreTask createImageTask(int width, int height, float scale, int colorRgba) {
    checkAtLeastOne(width, "width");
    checkAtLeastOne(height, "height");
    Preconditions.checkPositive(scale, "screenScale");
    return mCoreSymbol.createSwatch(width, height, scale, ColorUtils.toCoreColor(colorRgba));
  }

  public CoreTask createImageTaskForGeometry(int width, int height, float scale, int colorRgba, Geometry geometry) {
    checkAtLeastOne(width, "width");
    checkAtLeastOne(height, "height");
    Preconditions.checkPositive(scale, "screenScale");
    // Checked last, after the size and scale checks, so a bad width is reported before a null
    // geometry.
    Preconditions.checkNotNull(geometry, "geometry");
    return mCoreSymbol.createSwatch(width, height, scale, ColorUtils.toCoreColor(colorRgba),
        geometry.getInternal());
  }

  public Map<String, Object> getUnknownJson() {
    if (mUnknownJson == null) {
      // Built once on the first call; later calls return the same unmodifiable view, so callers
      // cannot change the map through it.
      mUnknownJson = Collections.unmodifiableMap(new CoreMapWrapper<>(mCoreSymbol.getUnknownJson()));
    }
    return mUnknownJson;
  }

  public Map<String, Object> getUnsupportedJson() {
    if (mUnsupportedJson == null) {
      mUnsupportedJson = Collections.unmodifiableMap(new CoreMapWrapper<>(mCoreSymbol.getUnsupportedJson()));
    }

    return mUnsupportedJson;
  }

  public String getJson() {
    return mCoreSymbol.toJson();
  }
}
