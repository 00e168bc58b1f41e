/*
 * Wraps a native picture marker symbol layer so it can be loaded and can fetch its image. It
 * follows the picture marker symbol wrapper's pattern but has no superclass and no image
 * converter. The constructor wires a LoadableInner whose request callback is dispatchRequest.
 * Remote URLs go to the RequestHandler with this object supplying credential and request
 * configuration, and all others go to an ImageLoadTask. Color and image calls pass straight
 * through to the core layer.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreColor;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbolLayer;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

public final class PictureMarkerSymbolLayerImpl implements Loadable, RemoteResource {

  /**
   * The same reference is held by mLoadableInner and returned by getCoreLayer, so callers holding
   * it act on the very native object this wrapper reads.
   */
  private final CorePictureMarkerSymbolLayer mCorePictureMarkerSymbolLayer;
  private final RequestHandler mRequestHandler = new RequestHandler();
  private final LoadableInner mLoadableInner;

  /**
   * Stored only on this wrapper; the request handler reaches them through the RemoteResource
   * getters because this object is passed to it.
   */
  private RequestConfiguration mRequestConfiguration;
  private Credential mCredential;

  public PictureMarkerSymbolLayerImpl(CorePictureMarkerSymbolLayer corePictureMarkerSymbolLayer) {
    // This class is not a subclass, so there is no super call; the LoadableInner callback binds
    // this instance, routing core requests to dispatchRequest.
    mLoadableInner = new LoadableInner(this, corePictureMarkerSymbolLayer, this::handleRequest);
    mCorePictureMarkerSymbolLayer = corePictureMarkerSymbolLayer;
  }

  public PictureMarkerSymbolLayerImpl(String uri) {
    // Null or empty URIs are rejected by checkNotEmpty before the core layer is built.
    this(createCoreLayerFromUri(uri));

  }

  private static CorePictureMarkerSymbolLayer createCoreLayerFromUri(String uri) {
    Preconditions.checkNotEmpty(uri, "uri");
    return new CorePictureMarkerSymbolLayer(uri);
  }

  public static PictureMarkerSymbolLayerImpl wrap(CorePictureMarkerSymbolLayer pictureMarkerSymbolLayer) {
    // A null core layer maps to null instead of a wrapper.
    return pictureMarkerSymbolLayer != null ? new PictureMarkerSymbolLayerImpl(pictureMarkerSymbolLayer) : null;
  }

  private void handleRequest(CoreRequest coreRequest) {
    dispatchRequest(coreRequest);
  }

  // Remote URLs go through the request handler; anything else is loaded locally.
  private void dispatchRequest(CoreRequest coreRequest) {
    if (StringUtils.isRemoteUri(coreRequest.getUrl())) {
      mRequestHandler.handle(coreRequest, this);
    } else {
      // This layer has no image converter, so local requests always pass null to the task.
      new ImageLoadTask(coreRequest, null).execute();
    }
  }

  public CoreImage getImage() {
    return mCorePictureMarkerSymbolLayer.getImage();
  }

  public void setColor(CoreColor color) {
    // The color goes to the core layer as given, with no conversion or validation here.
    mCorePictureMarkerSymbolLayer.setColor(color);
  }

  @Override public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  public CorePictureMarkerSymbolLayer getCoreLayer() {
    // Returns the backing native object itself, so changes made through it affect this layer.
    return mCorePictureMarkerSymbolLayer;
  }

  public CoreColor getColor() {
    return mCorePictureMarkerSymbolLayer.getColor();
  }

  @Override public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override public Credential getCredential() {
    return mCredential;
  }

  @Override public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override public String getUri() {
    return mCorePictureMarkerSymbolLayer.getUri();
  }

  @Override public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }
}
