// Stand-in for the map SDK (not served; README "Stand-ins"): a portal, known by its URL; loading it reads its info
// (PortalInfoRequest) through its PortalCore, and its items load through it.
package com.esri.arcgisruntime.portal;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import com.esri.arcgisruntime.ArcGISRuntimeException;
import com.esri.arcgisruntime.internal.concurrent.ThreadPool;
import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalInfoRequest;
import com.esri.arcgisruntime.internal.jni.RequestRequiredListener;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.portal.AbstractLoadable;
import com.esri.arcgisruntime.internal.portal.PortalCore;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.loadable.LoadStatus;
import com.esri.arcgisruntime.loadable.LoadStatusChangedListener;
import com.esri.arcgisruntime.loadable.Loadable;
import com.esri.arcgisruntime.security.Credential;

public class Portal implements RemoteResource, Loadable {
  public enum Mode {
    MULTI_TENANT("multitenant"), SINGLE_TENANT("singletenant"), UNKNOWN("unknown");

    private final String mJson;

    Mode(String json) {
      mJson = json;
    }

    @Override
    public String toString() {
      return mJson;
    }
  }

  /** What a core's load request asks to be fetched. */
  interface Fetch {
    void run() throws IOException;
  }

  private final String mUrl;
  private final PortalCore mCore = new PortalCore();
  private final LoadableInner mLoadable;
  private volatile PortalInfo mPortalInfo;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  public Portal(String url) {
    mUrl = url;
    mLoadable = new LoadableInner(this, mCore, answer(mCore, () -> mPortalInfo =
        new PortalInfoRequest(this, PortalItemUtils.getCurrentLocaleTag(), false, null).execute()));
  }

  /**
   * Answers a core's load request on the pool: the fetch runs and ends the load, failed with what it threw; a load
   * cancelled meanwhile stays cancelled.
   */
  static RequestRequiredListener answer(AbstractLoadable core, Fetch fetch) {
    return request -> {
      AtomicBoolean cancelled = new AtomicBoolean();
      request.setCancelRequestCallbackListener(() -> cancelled.set(true));
      ThreadPool.getExecutor().execute(() -> {
        Throwable failure = null;
        try {
          fetch.run();
        } catch (IOException | RuntimeException e) {
          failure = e;
        }
        if (!cancelled.get()) {
          core.setLoadFailure(failure);
        }
      });
    };
  }

  public String getUrl() {
    return mUrl;
  }

  @Override
  public String getUri() {
    return mUrl;
  }

  public PortalCore getInternal() {
    return mCore;
  }

  /** The portal's info, once loaded. */
  public PortalInfo getPortalInfo() {
    return mPortalInfo;
  }

  public boolean isPKCESupported() {
    return false;
  }

  @Override
  public Credential getCredential() {
    return mCredential;
  }

  @Override
  public void setCredential(Credential credential) {
    mCredential = credential;
  }

  @Override
  public RequestConfiguration getRequestConfiguration() {
    return mRequestConfiguration;
  }

  @Override
  public void setRequestConfiguration(RequestConfiguration requestConfiguration) {
    mRequestConfiguration = requestConfiguration;
  }

  @Override
  public void addDoneLoadingListener(Runnable listener) {
    mLoadable.addDoneLoadingListener(listener);
  }

  @Override
  public boolean removeDoneLoadingListener(Runnable listener) {
    return mLoadable.removeDoneLoadingListener(listener);
  }

  @Override
  public void addLoadStatusChangedListener(LoadStatusChangedListener listener) {
    mLoadable.addLoadStatusChangedListener(listener);
  }

  @Override
  public boolean removeLoadStatusChangedListener(LoadStatusChangedListener listener) {
    return mLoadable.removeLoadStatusChangedListener(listener);
  }

  @Override
  public void loadAsync() {
    mLoadable.loadAsync();
  }

  @Override
  public void retryLoadAsync() {
    mLoadable.retryLoadAsync();
  }

  @Override
  public void cancelLoad() {
    mLoadable.cancelLoad();
  }

  @Override
  public LoadStatus getLoadStatus() {
    return mLoadable.getLoadStatus();
  }

  @Override
  public ArcGISRuntimeException getLoadError() {
    return mLoadable.getLoadError();
  }
}
