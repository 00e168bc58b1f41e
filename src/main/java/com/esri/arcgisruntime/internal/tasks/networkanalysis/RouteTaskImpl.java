package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.ApiKeyResource;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.FeatureCollection;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.arcgisruntime.ApiKeyResourceImpl;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreRouteTask;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.portal.PortalItem;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteResult;
import com.esri.arcgisruntime.tasks.networkanalysis.RouteTaskInfo;

/**
 * A task to calculate a route.
 */

public final class RouteTaskImpl implements Loadable, RemoteResource, ApiKeyResource {

  private final RequestHandler mRequestHandler;
  private final CoreRouteTask mCoreRouteTask;
  private final LoadableInner mLoadableInner;
  private final ApiKeyResourceImpl mApiKeyResourceImpl;
  private TransportationNetworkDataset mTransportationNetworkDataset;
  private RouteTaskInfo mRouteTaskInfo;
  private String mUrl;
  private RequestConfiguration mRequestConfiguration;


  private Credential mCredential;

  /**
   * The native task must be assigned before createLoadableInner, which reads mCoreRouteTask. The
   * API key helper may come after, since LoadableInner does not use it while it is being built.
   */
  private RouteTaskImpl(CoreRouteTask coreRouteTask) {
    mRequestHandler = new RequestHandler();
    mCoreRouteTask = coreRouteTask;
    mLoadableInner = createLoadableInner();
    mApiKeyResourceImpl = new ApiKeyResourceImpl(coreRouteTask);
  }

  /**
   * Constructs a RouteTask which references the network analysis data from the given TransportationNetworkDataset.
   *
   * @param dataset transportation network dataset
   */
  public RouteTaskImpl(TransportationNetworkDataset dataset) {
    // This path keeps no reference to the given dataset. getTransportationNetworkDataset wraps the
    // native task's dataset on first use, so it may be a different object from the one passed in.
    this(createCoreTaskFromDataset(dataset));
  }

  private static CoreRouteTask createCoreTaskFromDataset(TransportationNetworkDataset dataset) {
    // A null dataset is rejected before a native route task is created; this runs inside this(...)
    // because nothing may come before it.
    Preconditions.checkNotNull(dataset, "dataset");
    return new CoreRouteTask(dataset.getInternal());
  }

  /**
   * Constructs a RouteTask which references the network service at the provided URL.
   *
   * @param url URL to a Network Analysis Service
   */
  public RouteTaskImpl(String url) {
    this(createCoreTaskFromUrl(url));
    // Only URL-built tasks report a URI; the dataset and database constructors leave mUrl null.
    mUrl = url;
  }

  private static CoreRouteTask createCoreTaskFromUrl(String url) {
    // Empty or null URLs fail before the native task is constructed.
    Preconditions.checkNotEmpty(url, "url");
    return new CoreRouteTask(url);
  }

  /**
   * Constructs a task using the transportation network name in the provided geodatabase.
   *
   * @param databasePath path to a geodatabase file
   * @param networkDatasetName name of the network dataset in the geodatabase
   */
  public RouteTaskImpl(String databasePath, String networkDatasetName) {
    // Neither the URL nor the dataset field is set on this path; both getters rely on the native
    // task or return null.
    this(createCoreTaskFromDatabase(databasePath, networkDatasetName));
  }

  private static CoreRouteTask createCoreTaskFromDatabase(String databasePath, String networkDatasetName) {

    Preconditions.checkNotEmpty(databasePath, "databasePath");
    // The error label is "networkName" although the parameter is networkDatasetName.
    Preconditions.checkNotEmpty(networkDatasetName, "networkName");
    return new CoreRouteTask(databasePath, networkDatasetName);
  }

  private void dispatchRequest(CoreRequest coreRequest) {
    sendRequest(coreRequest);
  }

  /**
   * Solves a route using features from which to create a {@code RouteResult} object.
   *
   * @param featureCollection features describing the route
   * @return a future result of {@code RouteResult}
   */
  public static ListenableFuture<RouteResult> solveRouteFromFeatures(FeatureCollection featureCollection) {
    // This method is static and builds no RouteTaskImpl. The solve therefore goes through no
    // instance's request handler, credential or API key. Null input fails before the native call.
    Preconditions.checkNotNull(featureCollection, "featureCollection");
    CoreTask coreTask = CoreRouteTask.solveRouteFromFeatures(featureCollection.getInternal());
    return new CoreTaskFuture<RouteResult>(coreTask) {

      @Override
      protected RouteResult convertResult(final CoreElement element) {
        return RouteResult.createFromInternal(element.getRouteResult());
      }
    };
  }

  /**
   * Solves a route using a portal item from which to create a {@code RouteResult} object.
   *
   * @param portalItem input data
   * @return a future result of {@code RouteResult}
   */
  public static ListenableFuture<RouteResult> solveRouteFromPortalItem(PortalItem portalItem) {
    // Static like solveRouteFromFeatures: the result depends only on the portal item and no task
    // instance is involved. Null fails here.
    Preconditions.checkNotNull(portalItem, "portalItem");
    CoreTask coreTask = CoreRouteTask.solveRouteFromPortalItem(portalItem.getInternal());
    return new CoreTaskFuture<RouteResult>(coreTask) {

      @Override
      protected RouteResult convertResult(final CoreElement element) {
        return RouteResult.createFromInternal(element.getRouteResult());
      }
    };
  }

  private void sendRequest(CoreRequest request) {
    // Passing this ties each request to this task as its resource in the handler.
    mRequestHandler.handle(request, this);
  }

  private LoadableInner createLoadableInner() {
    // The loading machinery sends its requests back through this task's dispatch, so load-time
    // requests go through the same handler as the rest of the task.
    return new LoadableInner(this, mCoreRouteTask, coreRequest -> this.dispatchRequest(coreRequest));
  }

  /**
   * Creates default {@code RouteParameters} from the RouteTask, which can be used as a starting point for creating
   * custom parameters.
   *
   * @return a future result of the {@code RouteParameters}
   */
  public ListenableFuture<RouteParameters> fetchDefaultParameters() {
    // The native call returns a task token at once. Conversion to RouteParameters happens only
    // when the future completes.
    CoreTask token = mCoreRouteTask.createDefaultParameters();
    return new CoreTaskFuture<RouteParameters>(token) {

      @Override
      protected RouteParameters convertResult(final CoreElement element) {
        return RouteParameters.createFromInternal(element.getRouteParameters());
      }
    };
  }

  /**
   * Creates {@code RouteParameters} by converting the {@code FeatureCollection} into a {@code RouteParameters} object.
   *
   * @param featureCollection features describing the route
   * @return a future result of the {@code RouteParameters}
   */
  public ListenableFuture<RouteParameters> createParametersFromFeatures(FeatureCollection featureCollection) {
    // Unlike the static solve, this instance method asks this task's native object, so the result
    // reflects this task's network.
    Preconditions.checkNotNull(featureCollection, "featureCollection");
    CoreTask coreTask = mCoreRouteTask.createParametersFromFeatures(featureCollection.getInternal());
    return new CoreTaskFuture<RouteParameters>(coreTask) {

      @Override
      protected RouteParameters convertResult(final CoreElement element) {
        return RouteParameters.createFromInternal(element.getRouteParameters());
      }
    };
  }

  /**
   * Creates {@code RouteParameters} from a {@code PortalItem}.
   *
   * @param portalItem input data
   * @return a future result of the {@code RouteParameters}
   */
  public ListenableFuture<RouteParameters> createParametersFromPortalItem(PortalItem portalItem) {
    // Null portal items fail here, before any native work starts.
    Preconditions.checkNotNull(portalItem, "portalItem");
    CoreTask coreTask = mCoreRouteTask.createParametersFromPortalItem(portalItem.getInternal());
    return new CoreTaskFuture<RouteParameters>(coreTask) {

      @Override
      protected RouteParameters convertResult(final CoreElement element) {
        return RouteParameters.createFromInternal(element.getRouteParameters());
      }
    };
  }

  /**
   * Solves the route with the specified {@code RouteParameters} and returns a {@code RouteResult}.
   *
   * @param routeParameters networking parameters
   * @return a future result of the {@code RouteResult}
   */
  public ListenableFuture<RouteResult> solveRoute(RouteParameters routeParameters) {
    // routeParameters is dereferenced directly. Unlike the other entry points, no Preconditions
    // check runs first.
    CoreTask coreTask = mCoreRouteTask.solveRoute(routeParameters.getInternal());
    return new CoreTaskFuture<RouteResult>(coreTask) {

      @Override
      protected RouteResult convertResult(final CoreElement element) {
        // a missing element yields a null result
        return element == null ? null : RouteResult.createFromInternal(element.getRouteResult());
      }
    };
  }

  /**
   * Sets the resource provider used by the task.
   *
   * @param coreResourceProvider Resource provider
   * @hide
   */
  public void setResourceProvider(CoreResourceProvider coreResourceProvider) {
    mCoreRouteTask.setResourceProvider(coreResourceProvider);
  }

  @Override
  public void addDoneLoadingListener(Runnable callback) {
    mLoadableInner.addDoneLoadingListener(callback);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * Returns the internal core route object.
   *
   * @hide
   * @return core object
   */
  public CoreRouteTask getCoreRouteTask() {
    // Returns the live native task, not a copy. Anything done to it affects this RouteTaskImpl
    // too.
    return mCoreRouteTask;
  }

  @Override
  public void cancelLoad() {
    mLoadableInner.cancelLoad();
  }

  /**
   * The information describing a route task.
   *
   * @return The route task info
   */
  public RouteTaskInfo getRouteTaskInfo() {
    // Built once from the native task on first call, then the same object is returned every time
    // after.
    if (mRouteTaskInfo == null) {
      mRouteTaskInfo = RouteTaskInfo.createFromInternal(mCoreRouteTask.getRouteTaskInfo());
    }
    return mRouteTaskInfo;
  }

  /**
   * The transportation network dataset used by the route task.
   *
   * @return a transportation network dataset
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // Filled lazily from the native task, because no constructor of this class stores a dataset.
    // The first wrapper is cached and reused.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset =
          TransportationNetworkDataset.createFromInternal(mCoreRouteTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }

  @Override
  public String getApiKey() {
    // Read back from the helper that wraps the native task; this class keeps no key field of its
    // own.
    return mApiKeyResourceImpl.getApiKey();
  }

  @Override
  public Credential getCredential() {
    // Held only on the Java side; setCredential does not forward it to the native task.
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
    // Null unless the task was built from a URL.
    return mUrl;
  }

  @Override
  public void loadAsync() {
    mLoadableInner.loadAsync();
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable callback) {
    return mLoadableInner.removeDoneLoadingListener(callback);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public void retryLoadAsync() {
    mLoadableInner.retryLoadAsync();
  }

  @Override
  public void setApiKey(String apiKey) {
    // Forwarded to the helper built around mCoreRouteTask, so the key reaches the native task
    // rather than a local field.
    mApiKeyResourceImpl.setApiKey(apiKey);
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

}
