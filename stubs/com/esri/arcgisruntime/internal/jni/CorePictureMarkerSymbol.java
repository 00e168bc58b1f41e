// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a picture marker symbol: its picture layer, which
// loads the image, and its size and opacity.
package com.esri.arcgisruntime.internal.jni;

/**
 * Passes every load call, listener and load query to one picture layer built from the URI, so load
 * state and image are that layer's; size and opacity are plain fields.
 */
public class CorePictureMarkerSymbol extends CoreSymbol implements Loadable {
  private final CorePictureMarkerSymbolLayer mPictureLayer;
  private float mWidth;
  private float mHeight;
  private float mOpacity = 1f;

  public CorePictureMarkerSymbol(String uri) {
    mPictureLayer = new CorePictureMarkerSymbolLayer(uri);
  }

  public float getWidth() {
    return mWidth;
  }

  public void setWidth(float width) {
    mWidth = width;
  }

  public float getHeight() {
    return mHeight;
  }

  public void setHeight(float height) {
    mHeight = height;
  }

  public float getOpacity() {
    return mOpacity;
  }

  public void setOpacity(float opacity) {
    mOpacity = opacity;
  }

  public CoreMultilayerPointSymbol toMultilayerSymbol() {
    return new CoreMultilayerPointSymbol(mPictureLayer);
  }

  @Override
  public void setDoneLoadingListener(DoneLoadingListener listener) {
    mPictureLayer.setDoneLoadingListener(listener);
  }

  @Override
  public void setLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mPictureLayer.setLoadStatusChangedListener(listener);
  }

  @Override
  public void setRequestRequiredListener(RequestRequiredListener listener) {
    mPictureLayer.setRequestRequiredListener(listener);
  }

  @Override
  public void cancelLoad() {
    mPictureLayer.cancelLoad();
  }

  @Override
  public void load() {
    mPictureLayer.load();
  }

  @Override
  public void retryLoad() {
    mPictureLayer.retryLoad();
  }

  @Override
  public CoreError getLoadError() {
    return mPictureLayer.getLoadError();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mPictureLayer.getLoadStatus();
  }

  public CoreImage getImage() {
    return mPictureLayer.getImage();
  }

  public String getUri() {
    return mPictureLayer.getUri();
  }
}
