// Stand-in for the map SDK (not served; README "Stand-ins"): a portal, known by its URL; loading it reads its info
// (PortalInfoRequest) through its PortalCore, and its items load through it.
package com.esri.arcgisruntime.portal;

import com.esri.arcgisruntime.internal.io.handler.request.portal.PortalInfoRequest;
import com.esri.arcgisruntime.internal.loadable.LoadableInner;
import com.esri.arcgisruntime.internal.portal.PortalCore;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.io.RequestConfiguration;
import com.esri.arcgisruntime.security.Credential;

public class Portal implements RemoteResource, PortalLoadable {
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

  private final String mUrl;
  private final PortalCore mCore = new PortalCore();
  private final LoadableInner mLoadable;
  private volatile PortalInfo mPortalInfo;
  private Credential mCredential;
  private RequestConfiguration mRequestConfiguration;

  public Portal(String url) {
    mUrl = url;
    mLoadable = new LoadableInner(this, mCore, PortalLoadable.answer(mCore, () -> mPortalInfo =
        new PortalInfoRequest(this, PortalItemUtils.getCurrentLocaleTag(), false, null).execute()));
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

  /**
   * Always false here; the SDK's portal reports whether the loaded portal supports PKCE.
   */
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
  public LoadableInner getLoadableInner() {
    return mLoadable;
  }
}
