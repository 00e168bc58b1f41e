/*
 * Wraps a native image frame as a loadable remote resource. Load state, load listeners, cancel and
 * retry are all forwarded to a LoadableInner built around the same frame. Requests that the inner
 * loadable raises while loading go through handleRequest and dispatchRequest to a RequestHandler,
 * along with this object. The extent and footprint geometries are converted from the frame on
 * first use and then cached. The credential and request configuration are plain fields that are
 * stored and returned as given.
 */
package com.esri.arcgisruntime.internal.mapping.view;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.geometry.Envelope;
import com.esri.arcgisruntime.geometry.Polygon;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CoreImageFrame;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

public final class LoadableImage implements Loadable, RemoteResource {

  /**
   * Holds the load status, the load error and both listener lists, and every Loadable method here
   * delegates to it.
   */
  private final LoadableInner mLoadableInner;
  private final CoreImageFrame mCoreImageFrame;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
  /**
   * There is one handler per image, and it is reused for every CoreRequest that arrives through
   * the lambda in the constructor.
   */
  private final RequestHandler mRequestHandler = new RequestHandler();
  private Envelope mExtent;
  private Polygon mQuadrilateral;

  public LoadableImage(final CoreImageFrame coreImageFrame) {
    // The frame is assigned before the LoadableInner is built, because the inner loadable is given
    // the frame in the next line.
    mCoreImageFrame = coreImageFrame;
    // The lambda routes each CoreRequest through handleRequest and dispatchRequest to
    // mRequestHandler, passing this image so the handler has the resource that raised the request.
    mLoadableInner = new LoadableInner(this, mCoreImageFrame, request -> handleRequest(request));
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  private void handleRequest(CoreRequest request) {
    dispatchRequest(request);
  }

  private void dispatchRequest(CoreRequest request) {
    mRequestHandler.handle(request, this);
  }

  public CoreImage getCoreImage() {
    return mCoreImageFrame.getImage();
  }

  @Override
  public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  public Envelope getExtent() {
    if (mExtent == null) {
      // The Envelope is converted once on the first call and cached, so later calls return the
      // same object and do not read the frame again.
      mExtent = Envelope.createFromInternal(mCoreImageFrame.getExtent());
    }
    return mExtent;
  }

  public CoreImageFrame getCoreImageFrame() {
    return mCoreImageFrame;
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  public Polygon getFootprint() {
    if (mQuadrilateral == null) {
      // The quadrilateral is cached in the same way as the extent and is returned as a Polygon
      // rather than an Envelope.
      mQuadrilateral = Polygon.createFromInternal(mCoreImageFrame.getQuadrilateral());
    }
    return mQuadrilateral;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public String getUri() {
    return mCoreImageFrame.getUri();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable runnable) {
    return mLoadableInner.removeDoneLoadingListener(runnable);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }
}
