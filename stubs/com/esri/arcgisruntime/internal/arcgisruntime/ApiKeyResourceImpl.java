// Stand-in for the map SDK (not served; README "Stand-ins"): the API key of a resource, kept by its core.
package com.esri.arcgisruntime.internal.arcgisruntime;

import com.esri.arcgisruntime.ApiKeyResource;
import com.esri.arcgisruntime.internal.jni.CoreApiKeyResource;

public final class ApiKeyResourceImpl implements ApiKeyResource {
  private final CoreApiKeyResource mCoreApiKeyResource;

  public ApiKeyResourceImpl(CoreApiKeyResource coreApiKeyResource) {
    mCoreApiKeyResource = coreApiKeyResource;
  }

  @Override
  public String getApiKey() {
    return mCoreApiKeyResource.getAPIKey();
  }

  @Override
  public void setApiKey(String apiKey) {
    mCoreApiKeyResource.setAPIKey(apiKey);
  }
}
