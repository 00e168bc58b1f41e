// Stand-in for the map SDK (not served; README "Stand-ins"): the part the core's route and closest facility tasks share: made from a URL, a dataset or a database, they load at once
// (no service is asked), keep the API key and resource provider, and answer with empty parameters and results.
package com.esri.arcgisruntime.internal.jni;

import com.esri.arcgisruntime.internal.portal.AbstractLoadable;

public abstract class CoreNetworkTask extends AbstractLoadable implements CoreApiKeyResource {
  private final CoreTransportationNetworkDataset mDataset;
  private String mApiKey = "";
  private CoreResourceProvider mResourceProvider;

  protected CoreNetworkTask(CoreTransportationNetworkDataset dataset) {
    mDataset = dataset;
  }

  @Override
  protected void doLoad(boolean forced) {
    setLoadFailure(null);
  }

  @Override
  public String getAPIKey() {
    return mApiKey;
  }

  @Override
  public void setAPIKey(String apiKey) {
    mApiKey = apiKey;
  }

  public void setResourceProvider(CoreResourceProvider resourceProvider) {
    mResourceProvider = resourceProvider;
  }

  public CoreTransportationNetworkDataset getTransportationNetworkDataset() {
    return mDataset;
  }
}
