package com.esri.arcgisruntime.internal.tasks.networkanalysis;

import com.esri.arcgisruntime.ApiKeyResource;
import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.concurrent.ListenableFuture;
import com.esri.arcgisruntime.data.TransportationNetworkDataset;
import com.esri.arcgisruntime.internal.arcgisruntime.ApiKeyResourceImpl;
import com.esri.arcgisruntime.internal.concurrent.CoreTaskFuture;
import com.esri.arcgisruntime.internal.jni.CoreClosestFacilityTask;
import com.esri.arcgisruntime.internal.jni.CoreElement;
import com.esri.arcgisruntime.internal.jni.CoreRequest;
import com.esri.arcgisruntime.internal.jni.CoreResourceProvider;
import com.esri.arcgisruntime.internal.jni.CoreTask;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.requestable.RequestHandler;
import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityParameters;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityResult;
import com.esri.arcgisruntime.tasks.networkanalysis.ClosestFacilityTaskInfo;

/**
 * A task that finds closest facilities, backed by a native closest facility task.
 */
public final class ClosestFacilityTaskImpl implements Loadable, RemoteResource, ApiKeyResource {

  private final RequestHandler mRequestHandler;
  private final CoreClosestFacilityTask mCoreClosestFacilityTask;
  private final LoadableInner mLoadableInner;
  private TransportationNetworkDataset mTransportationNetworkDataset;
  private ClosestFacilityTaskInfo mClosestFacilityTaskInfo;

  private String mUrl;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;
  private final ApiKeyResourceImpl mApiKeyResourceImpl;

  /**
   * Every constructor funnels through here. The native task must be assigned before
   * createLoadableInner runs, because that method reads mCoreClosestFacilityTask; moving the
   * assignment later would hand LoadableInner a null task.
   */
  private ClosestFacilityTaskImpl(CoreClosestFacilityTask coreClosestFacilityTask) {
    mRequestHandler = new RequestHandler();
    mCoreClosestFacilityTask = coreClosestFacilityTask;
    // The API key helper wraps the same native task, so a key set through this object is applied
    // by that helper rather than stored in a field here.
    mApiKeyResourceImpl = new ApiKeyResourceImpl(mCoreClosestFacilityTask);
    mLoadableInner = createLoadableInner();
  }

  /**
   * Constructs a Closest Facility task which references the network analysis data from the given
   * TransportationNetworkDataset.
   *
   * @param dataset transportation network dataset
   */
  public ClosestFacilityTaskImpl(TransportationNetworkDataset dataset) {
    // The factory call validates the argument inside the this(...) call, because nothing may run
    // before this(...). A null dataset is rejected before any native task is built.
    this(createCoreTaskFromDataset(dataset));
    // Keeping the caller's dataset means getTransportationNetworkDataset returns this same
    // instance instead of building a new wrapper from the native task.
    mTransportationNetworkDataset = dataset;
  }

  private static CoreClosestFacilityTask createCoreTaskFromDataset(TransportationNetworkDataset dataset) {
    // Only null is checked here; the dataset's internal object is passed on as is.
    Preconditions.checkNotNull(dataset, "dataset");
    return new CoreClosestFacilityTask(dataset.getInternal());
  }

  /**
   * Constructs a Closest Facility task which references the network service at the provided URL.
   *
   * @param url URL to a Network Analysis Service
   */
  public ClosestFacilityTaskImpl(String url) {
    // A blank or null URL fails in the factory before a native task exists.
    this(createCoreTaskFromUrl(url));
    // Only this constructor sets mUrl, so getUri returns null for tasks built from a dataset or a
    // geodatabase.
    mUrl = url;
  }

  private static CoreClosestFacilityTask createCoreTaskFromUrl(String url) {
    Preconditions.checkNotEmpty(url, "url");
    return new CoreClosestFacilityTask(url);
  }

  /**
   * Constructs a closest facility task using the transportation network name in the provided geodatabase.
   *
   * @param geodatabasePath path to a geodatabase file
   * @param networkDatasetName name of the network dataset in the geodatabase
   */
  public ClosestFacilityTaskImpl(String geodatabasePath, String networkDatasetName) {
    // mUrl and mTransportationNetworkDataset stay null on this path. The dataset getter then wraps
    // whatever the native task reports.
    this(createCoreTaskFromGeodatabase(geodatabasePath, networkDatasetName));
  }

  private static CoreClosestFacilityTask createCoreTaskFromGeodatabase(String geodatabasePath,
      String networkDatasetName) {

    Preconditions.checkNotEmpty(geodatabasePath, "geodatabasePath");
    // The error label is "networkName" although the parameter is networkDatasetName; callers
    // matching on the message see that label.
    Preconditions.checkNotEmpty(networkDatasetName, "networkName");
    return new CoreClosestFacilityTask(geodatabasePath, networkDatasetName);
  }

  private void dispatchRequest(CoreRequest coreRequest) {
    sendRequest(coreRequest);
  }

  private void sendRequest(CoreRequest request) {
    // This task is passed as the resource, so the handler works with this object when serving the
    // request.
    mRequestHandler.handle(request, this);
  }

  private LoadableInner createLoadableInner() {
    // Requests raised while loading go back through this instance's dispatch path, so they use the
    // same handler as the rest of the task.
    return new LoadableInner(this, mCoreClosestFacilityTask,
        coreRequest -> this.dispatchRequest(coreRequest));
  }

  /**
   * Creates default {@code ClosestFacilityParameters} from the task, which can be used as a starting point for
   * creating custom parameters.
   *
   * @return a future result of the {@code ClosestFacilityParameters}
   */
  public ListenableFuture<ClosestFacilityParameters> fetchDefaultParameters() {
    // The native call starts the work and returns a token. The future below turns the finished
    // element into parameters and doesn't block the caller.
    CoreTask token = mCoreClosestFacilityTask.createDefaultParameters();
    return new CoreTaskFuture<ClosestFacilityParameters>(token) {

      @Override
      protected ClosestFacilityParameters convertResult(final CoreElement element) {
        return ClosestFacilityParameters.createFromInternal(element.getClosestFacilityParameters());
      }
    };
  }

  /**
   * Solves the closest facility task with the specified {@code ClosestFacilityParameters} and returns a
   * {@code ClosestFacilityResult}.
   *
   * @param closestFacilityParameters networking parameters
   * @return a future result of {@code ClosestFacilityResult}
   */
  public ListenableFuture<ClosestFacilityResult> solveClosestFacility(
      ClosestFacilityParameters closestFacilityParameters) {

    // Null parameters fail here, before any native solve starts.
    Preconditions.checkNotNull(closestFacilityParameters, "closestFacilityParameters");
    CoreTask coreTask = mCoreClosestFacilityTask.solveClosestFacility(closestFacilityParameters.getInternal());
    return new CoreTaskFuture<ClosestFacilityResult>(coreTask) {

      @Override
      protected ClosestFacilityResult convertResult(final CoreElement element) {
        return ClosestFacilityResult.createFromInternal(element.getClosestFacilityResult());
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
    mCoreClosestFacilityTask.setResourceProvider(coreResourceProvider);
  }

  @Override public void addDoneLoadingListener(Runnable callback) {
    this.mLoadableInner.addDoneLoadingListener(callback);
  }

  @Override public void addLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    this.mLoadableInner.addLoadStatusChangedListener(loadStatusChangedListener);
  }

  /**
   * The information describing a Closest Facility task.
   */
  public ClosestFacilityTaskInfo getClosestFacilityTaskInfo() {
    // The info is wrapped once on first access and then reused. Later calls don't read the native
    // task again, so they return the same wrapper.
    if (mClosestFacilityTaskInfo == null) {
      mClosestFacilityTaskInfo =
          ClosestFacilityTaskInfo.createFromInternal(mCoreClosestFacilityTask.getClosestFacilityTaskInfo());
    }
    return mClosestFacilityTaskInfo;
  }

  /**
   * The transportation network dataset used by the task.
   */
  public TransportationNetworkDataset getTransportationNetworkDataset() {
    // Null here means no dataset was handed to the constructor. The native task's dataset is
    // wrapped once and cached for later calls.
    if (mTransportationNetworkDataset == null) {
      mTransportationNetworkDataset =
          TransportationNetworkDataset.createFromInternal(mCoreClosestFacilityTask.getTransportationNetworkDataset());
    }
    return mTransportationNetworkDataset;
  }

  @Override
  public void cancelLoad() {
    this.mLoadableInner.cancelLoad();
  }

  @Override
  public Credential getCredential() {
    // The credential lives only in this field and is not passed to the native task here. It stays
    // null until setCredential is called.
    return this.mCredential;
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return this.mLoadableInner.getLoadError();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return this.mLoadableInner.getLoadStatus();
  }

  @Override
  public String getUri() {
    return this.mUrl;
  }

  @Override
  public void loadAsync() {
    this.mLoadableInner.loadAsync();
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable callback) {
    return this.mLoadableInner.removeDoneLoadingListener(callback);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener loadStatusChangedListener) {
    return this.mLoadableInner.removeLoadStatusChangedListener(loadStatusChangedListener);
  }

  @Override
  public void retryLoadAsync() {
    this.mLoadableInner.retryLoadAsync();
  }

  @Override
  public void setCredential(Credential credential) {
    this.mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    // Null until setRequestConfiguration is called; this class applies no default.
    return mRequestConfiguration;
  }

  @Override
  public void setApiKey(final String apiKey) {
    mApiKeyResourceImpl.setApiKey(apiKey);
  }

  @Override
  public String getApiKey() {
    return mApiKeyResourceImpl.getApiKey();
  }

  @Override
  public void setRequestConfiguration(final RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }
}
