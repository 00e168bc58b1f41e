// Stand-in for the map SDK (not served; README "Stand-ins"): the core of a picture marker symbol layer: its colour, and
// its image by URI, loaded by raising a request for the URI and keeping the image of the answer.
package com.esri.arcgisruntime.internal.jni;

/**
 * Loading raises one CoreRequest for the URI through the request-required listener and fails at
 * once if no listener is set. The answer's bytes become the image, while an error or null data
 * ends in FAILEDTOLOAD. Load starts only from NOTLOADED, retryLoad resets a failure first, and
 * answers arriving after loading has ended are ignored.
 */
public class CorePictureMarkerSymbolLayer implements Loadable {
  private final String mUri;
  private DoneLoadingListener mDoneLoadingListener;
  private LoadStatusChangedListener mLoadStatusChangedListener;
  private RequestRequiredListener mRequestRequiredListener;
  private LoadStatus mLoadStatus = LoadStatus.NOTLOADED;
  private CoreError mLoadError;
  private CoreImage mImage;
  private CoreColor mColor;

  public CorePictureMarkerSymbolLayer(String uri) {
    mUri = uri;
  }

  public String getUri() {
    return mUri;
  }

  public CoreImage getImage() {
    return mImage;
  }

  public CoreColor getColor() {
    return mColor;
  }

  public void setColor(CoreColor color) {
    mColor = color;
  }

  @Override
  public void setDoneLoadingListener(DoneLoadingListener listener) {
    mDoneLoadingListener = listener;
  }

  @Override
  public void setLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadStatusChangedListener = listener;
  }

  @Override
  public void setRequestRequiredListener(RequestRequiredListener listener) {
    mRequestRequiredListener = listener;
  }

  @Override
  public void load() {
    if (mLoadStatus != LoadStatus.NOTLOADED) {
      return;
    }
    setStatus(LoadStatus.LOADING);
    CoreRequest request = new CoreRequest(mUri, this::onResponse);
    if (mRequestRequiredListener != null) {
      mRequestRequiredListener.onRequestRequired(request);
    } else {
      request.setResponse(null, "", 0, new IllegalStateException("Nobody serves the request for " + mUri));
    }
  }

  @Override
  public void retryLoad() {
    if (mLoadStatus == LoadStatus.FAILEDTOLOAD) {
      mLoadStatus = LoadStatus.NOTLOADED;
    }
    load();
  }

  @Override
  public void cancelLoad() {
    if (mLoadStatus == LoadStatus.LOADING) {
      finish(new CoreError("Loading was cancelled."));
    }
  }

  @Override
  public CoreError getLoadError() {
    return mLoadError;
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadStatus;
  }

  private void onResponse(CoreRequest request) {
    if (mLoadStatus != LoadStatus.LOADING) {
      return;
    }
    if (request.getError() != null || request.getData() == null) {
      finish(new CoreError(request.getError() != null ? request.getError().getMessage() : "No image at " + mUri));
    } else {
      mImage = new CoreImage(request.getData());
      finish(null);
    }
  }

  private void finish(CoreError error) {
    mLoadError = error;
    setStatus(error == null ? LoadStatus.LOADED : LoadStatus.FAILEDTOLOAD);
    if (mDoneLoadingListener != null) {
      mDoneLoadingListener.onDoneLoading(error);
    }
  }

  private void setStatus(LoadStatus loadStatus) {
    mLoadStatus = loadStatus;
    if (mLoadStatusChangedListener != null) {
      mLoadStatusChangedListener.onLoadStatusChanged(loadStatus);
    }
  }
}
