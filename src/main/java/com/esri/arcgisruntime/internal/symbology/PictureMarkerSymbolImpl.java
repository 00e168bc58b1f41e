/*
 * Adapts a native picture marker symbol to the public marker symbol API, adding load tracking and
 * remote-resource settings. Every constructor funnels into the one taking a core symbol, which
 * builds a LoadableInner whose request callback ends in dispatchRequest. When the core asks for
 * image data, remote URLs go to the RequestHandler with this object supplying credential and
 * request configuration. Other URLs go to an ImageLoadTask along with the stored image converter,
 * if there is one. Size and opacity accessors read and write the core symbol directly, and the
 * setters check ranges first.
 */
package com.esri.arcgisruntime.internal.symbology;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.jni.CoreImage;
import com.esri.arcgisruntime.internal.jni.CorePictureMarkerSymbol;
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
import com.esri.arcgisruntime.symbology.MarkerSymbol;
import com.esri.arcgisruntime.symbology.MultilayerPointSymbol;

public final class PictureMarkerSymbolImpl extends MarkerSymbol implements Loadable, RemoteResource {

  /**
   * This native object backs every getter and setter, and the same reference is handed to the
   * superclass and to mLoadableInner.
   */
  private final CorePictureMarkerSymbol mCorePictureMarkerSymbol;
  private final RequestHandler mRequestHandler = new RequestHandler();
  private final LoadableInner mLoadableInner;

  /**
   * Kept only on this Java object and never pushed to the core symbol; the request handler reaches
   * these values because this object is passed to it as the RemoteResource.
   */
  private RequestConfiguration mRequestConfiguration;
  private Credential mCredential;
  /**
   * Null unless the converter constructor was used; dispatchRequest hands it to ImageLoadTask for
   * non-remote requests.
   */
  private ImageToRawByteConverter mImageToRawByteConverter;

  public PictureMarkerSymbolImpl(CorePictureMarkerSymbol corePictureMarkerSymbol) {
    super(corePictureMarkerSymbol);
    // The method reference binds this instance, so each request the core raises while loading
    // comes back to dispatchRequest here.
    mLoadableInner = new LoadableInner(this, corePictureMarkerSymbol, this::handleRequest);
    mCorePictureMarkerSymbol = corePictureMarkerSymbol;
  }

  public PictureMarkerSymbolImpl(ImageToRawByteConverter imageToRawByteConverter) {
    this(createCoreSymbolFromConverter(imageToRawByteConverter));
    // Assigned only after this(...) has built the core symbol and LoadableInner, because a Java
    // constructor must call this(...) first.
    this.mImageToRawByteConverter = imageToRawByteConverter;
  }

  public PictureMarkerSymbolImpl(String imageUri) {
    this(imageUri, null);
  }

  public PictureMarkerSymbolImpl(String imageUri, RequestConfiguration requestConfiguration) {
    // Null or empty URIs are rejected before any core object exists, and the request configuration
    // is stored only after the delegate constructor returns.
    this(createCoreSymbolFromUrl(imageUri));

    this.mRequestConfiguration = requestConfiguration;
  }

  private static CorePictureMarkerSymbol createCoreSymbolFromConverter(ImageToRawByteConverter imageToRawByteConverter) {
    if (imageToRawByteConverter == null) {
      throw new IllegalArgumentException(String.format("Parameter %s must not be null", "imageToByteConverter"));
    }

    // The core symbol is named from the converter's hash code rather than a real location, so a
    // hash code of 42 yields "raw42".
    return new CorePictureMarkerSymbol("raw" + imageToRawByteConverter.hashCode());
  }

  private static CorePictureMarkerSymbol createCoreSymbolFromUrl(String url) {
    Preconditions.checkNotEmpty(url, "url");
    return new CorePictureMarkerSymbol(url);
  }

  public static PictureMarkerSymbolImpl wrap(CorePictureMarkerSymbol corePictureMarkerSymbol) {
    // Maps a null core symbol to null, so callers can wrap optional native results without
    // checking first.
    return corePictureMarkerSymbol != null ? new PictureMarkerSymbolImpl(corePictureMarkerSymbol) : null;
  }

  private static void checkOpacityRange(float opacity, String parameterName) {
    // Both ends are inclusive: 0 and 1 pass, while -0.1 or 1.5 throw.
    if (opacity < 0 || opacity > 1) {
      throw new IllegalArgumentException(String.format("Parameter %s is out of range", parameterName));
    }
  }

  private void handleRequest(CoreRequest coreRequest) {
    dispatchRequest(coreRequest);
  }

  // Remote URLs go through the request handler; anything else is served from the image converter.
  private void dispatchRequest(CoreRequest coreRequest) {
    if (StringUtils.isRemoteUri(coreRequest.getUrl())) {
      mRequestHandler.handle(coreRequest, this);
    } else {
      // For symbols built from a URI the converter field is null, so the task receives null.
      new ImageLoadTask(coreRequest, mImageToRawByteConverter).execute();
    }
  }

  public CoreImage getImage() {
    // Read from the core symbol on each call; nothing is cached in this wrapper.
    return mCorePictureMarkerSymbol.getImage();
  }

  @Override public void addDoneLoadingListener(Runnable runnable) {
    mLoadableInner.addDoneLoadingListener(runnable);
  }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  @Override public Credential getCredential() {
    return mCredential;
  }

  public float getHeight() {
    return mCorePictureMarkerSymbol.getHeight();
  }

  @Override public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  @Override public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  public float getOpacity() {
    return mCorePictureMarkerSymbol.getOpacity();
  }

  @Override public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override public String getUri() {
    return mCorePictureMarkerSymbol.getUri();
  }

  public float getWidth() {
    return mCorePictureMarkerSymbol.getWidth();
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

  public void setHeight(float height) {
    // Zero is accepted and only negative heights are rejected, before the core symbol is touched.
    if (height < 0) {
      throw new IllegalArgumentException("Height can't be less than 0.");
    }

    mCorePictureMarkerSymbol.setHeight(height);
  }

  public void setOpacity(float opacity) {
    checkOpacityRange(opacity, "opacity");
    mCorePictureMarkerSymbol.setOpacity(opacity);
  }

  @Override public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  public void setWidth(float width) {
    // Follows the same rule as setHeight: 0 passes and any negative width throws.
    if (width < 0) {
      throw new IllegalArgumentException("Width can't be less than 0.");
    }

    mCorePictureMarkerSymbol.setWidth(width);
  }

  public MultilayerPointSymbol toMultilayerSymbol() {
    // The core builds the multilayer form, and createFromInternal wraps it as a public
    // MultilayerPointSymbol.
    return MultilayerPointSymbol.createFromInternal(mCorePictureMarkerSymbol.toMultilayerSymbol());
  }
}
