package com.esri.arcgisruntime.data;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.io.ServerResource;
import com.esri.arcgisruntime.internal.jni.CoreContingentValuesDefinition;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.internal.util.ListConverter;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;

import java.util.List;

/**
 * A ContingentValuesDefinition defines the contingent values logic settings for an attribute. Valid values might depend on
 * other attribute values (referred to as the contingent fields).
 */
public class ContingentValuesDefinition implements Loadable {

  /**
   * Load state, listeners and retries all go through this inner helper.
   */
  private final LoadableInner mLoadableInner;
  private final RequestHandler mRequestHandler = new RequestHandler();

  // core instance
  private final CoreContingentValuesDefinition mCoreContingentValuesDefinition;

  private List<FieldGroup> mFieldGroups;

  /**
   * Private constructor which wraps a core instance in the Java peer.
   *
   * @param coreContingentValuesDefinition core contingent values definition
   */
  private ContingentValuesDefinition(CoreContingentValuesDefinition coreContingentValuesDefinition) {
    mCoreContingentValuesDefinition = coreContingentValuesDefinition;

    // The core request callback is routed through handleRequest so the RequestHandler of this
    // object serves loading traffic.
    mLoadableInner = new LoadableInner(this, mCoreContingentValuesDefinition,
        request -> handleRequest(request));
  }

  /**
   * Handles a request from the loadable by dispatching it.
   *
   * @param request core request
   */
  private void handleRequest(CoreRequest request) {
    dispatchRequest(request);
  }

  /**
   * Dispatches a request against the remote data source. This is only called by the {@link LoadableInner} contained
   * in the Loadable implementation.
   */
  private void dispatchRequest(CoreRequest request) {
    // Only the request URL is used to build the server resource.
    mRequestHandler.handle(request, new ServerResource(request.getUrl(), null, null));
  }

  /**
   * Returns a wrapped ContingentValuesDefinition object from the core instance.
   *
   * @param coreContingentValuesDefinition core instance wrapped by the object to return
   * @return wrapped ContingentValuesDefinition object
   */
  public static ContingentValuesDefinition createFromInternal(CoreContingentValuesDefinition coreContingentValuesDefinition) {
    // Null maps to null; each call makes a new wrapper with its own load-state helper.
    return coreContingentValuesDefinition == null ? null : new ContingentValuesDefinition(coreContingentValuesDefinition);
  }

  /**
   * Adds a new done loading listener to this object.
   */
  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadableInner.addDoneLoadingListener(listener);
  }

  /**
   * Adds a new load status changed listener to this object.
   */
  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadableInner.addLoadStatusChangedListener(listener);
  }

  /**
   * Cancels loading this object.
   */
  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * Returns a list of FieldGroups defined in this contingent values definition.
   *
   * @return a list of all the field groups
   */
  public List<FieldGroup> getFieldGroups() {
    // Read once and cached; if called before loading finishes, the cached list reflects that
    // earlier state and is not refreshed.
    if (mFieldGroups == null) {
      mFieldGroups = ListConverter.toList(mCoreContingentValuesDefinition.getFieldGroups());
    }
    return mFieldGroups;
  }

  /**
   * Returns the core ContingentValuesDefinition object
   *
   * @return the core object used in jni
   */
  public CoreContingentValuesDefinition getInternal() {
    return mCoreContingentValuesDefinition;
  }

  /**
   * Returns the reason this object failed loading.
   *
   * @return the exception
   */
  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadableInner.getLoadError();
  }

  /**
   * Returns the load status.
   *
   * @return load status
   */
  @Override
  public LoadStatus getLoadStatus() {
    return mLoadableInner.getLoadStatus();
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  /**
   * Removes the done loading listener from this object.
   */
  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadableInner.removeDoneLoadingListener(listener);
  }

  /**
   * Removes the load status changed listener from this object.
   */
  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadableInner.removeLoadStatusChangedListener(listener);
  }

  /**
   * Retries loading this object.
   */
  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }
}
