// Stand-in for the map SDK (not served; README "Stand-ins"): a marker drawn as a picture; it hands on to
// PictureMarkerSymbolImpl, whose image loads from the bitmap in place.
package com.esri.arcgisruntime.symbology;

import java.io.ByteArrayOutputStream;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreError;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.symbology.PictureMarkerSymbolImpl;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.loadable.LoadStatus;

public class PictureMarkerSymbol extends MarkerSymbol {
  private final PictureMarkerSymbolImpl mImpl;

  private PictureMarkerSymbol(PictureMarkerSymbolImpl impl) {
    super(impl.getInternal());
    mImpl = impl;
  }

  /** Loads the picture from the bitmap; the future holds the symbol, or the load error. */
  public static ListenableFuture<PictureMarkerSymbol> createAsync(BitmapDrawable bitmapDrawable) {
    Preconditions.checkNotNull(bitmapDrawable, "bitmapDrawable");
    PictureMarkerSymbolImpl impl = new PictureMarkerSymbolImpl(() -> {
      ByteArrayOutputStream png = new ByteArrayOutputStream();
      bitmapDrawable.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, png);
      return png.toByteArray();
    });
    PictureMarkerSymbol symbol = new PictureMarkerSymbol(impl);
    impl.loadAsync();
    CoreTask task = impl.getLoadStatus() == LoadStatus.LOADED ? CoreTask.of(symbol)
        : new CoreTask(null, new CoreError(impl.getLoadError() != null ? impl.getLoadError().getMessage() : "Not loaded"));
    return new CoreTaskFuture<PictureMarkerSymbol>(task) {
      @Override
      protected PictureMarkerSymbol convertResult(CoreElement coreElement) {
        return (PictureMarkerSymbol) coreElement.getValue();
      }
    };
  }

  public float getWidth() {
    return mImpl.getWidth();
  }

  public void setWidth(float width) {
    mImpl.setWidth(width);
  }

  public float getHeight() {
    return mImpl.getHeight();
  }

  public void setHeight(float height) {
    mImpl.setHeight(height);
  }
}
