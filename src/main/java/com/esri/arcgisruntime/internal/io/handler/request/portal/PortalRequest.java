package com.esri.arcgisruntime.internal.io.handler.request.portal;

import com.esri.arcgisruntime.internal.io.handler.request.AbstractRequest;
import com.esri.arcgisruntime.internal.portal.PortalItemUtils;
import com.esri.arcgisruntime.internal.util.StringUtils;
import com.esri.arcgisruntime.io.RemoteResource;
import com.esri.arcgisruntime.portal.Portal;
import com.esri.arcgisruntime.portal.PortalInfo;
import com.google.gson.Gson;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Base class for portal requests. It captures the portal's OAuth, PKCE and version information at
 * construction time.
 */
public abstract class PortalRequest<T> extends AbstractRequest<T> {

    protected final Portal portal;
    protected final Class<T> responseClass;
    private Gson mGson = PortalItemUtils.createGson().create();
    private final boolean mSupportsOauth;
    private final boolean mIsPKCESupported;
    private final String mPortalVersion;

    /**
     * Require the subclass to specify the response class used to deserialize the successful json response.
     *
     * @param portal The portal being requested
     */
    public PortalRequest(Portal portal, String urlPath, Class<T> jsonClassToDeserializeResponse) {
        super(null, portal, urlPath);
        this.portal = portal;
        responseClass = jsonClassToDeserializeResponse;
        // The portal must be non-null here, because it is dereferenced before any check.
        mIsPKCESupported = portal.isPKCESupported();

        PortalInfo portalInfo = portal.getPortalInfo();
        // A portal that has no info yet is treated as having no OAuth support and no known
        // version.
        if (portalInfo == null) {
            mSupportsOauth = false;
            mPortalVersion = null;
        } else {
            mSupportsOauth = portalInfo.isSupportsOAuth();
            if (portalInfo.getUnknownJson().containsKey("currentVersion")) {
                // The version is read from fields the info model does not map, and it is kept as
                // whatever that value's toString gives.
                mPortalVersion = portalInfo.getUnknownJson().get("currentVersion").toString();
            }
            else {
                mPortalVersion = null;
            }
        }
    }

    /**
     * Require the subclass to specify the response class used to deserialize the successful json response.
     *
     * @param portal The portal being requested
     */
    public PortalRequest(Portal portal, Class<T> jsonClassToDeserializeResponse) {

        this(portal, null, jsonClassToDeserializeResponse);
    }

    /**
     * Require the subclass to override execute and execute directly.
     *
     * @param portal The portal being requested
     */
    public PortalRequest(
        RemoteResource portal,
        String apiPath,
        boolean supportsOauth,
        Class<T> jsonClassToDeserializeResponse,
        boolean isPKCESupported) {

        super(null, portal, apiPath);
        // In this form the portal field is null, so subclasses using this constructor must not
        // rely on the portal.
        this.portal = null;
        responseClass = jsonClassToDeserializeResponse;
        mSupportsOauth = supportsOauth;
        mIsPKCESupported = isPKCESupported;
        mPortalVersion = null;
    }

    @Override
    protected String getUrl() {
        return mUrl;
    }

    protected void addQueryParams(List<Map.Entry<String, String>> params, List<NameValuePair> entityList) {

        if (params != null) {
            for (Map.Entry<String, String> entry : params) {
                String key = entry.getKey();
                String value = entry.getValue();

                // Entries with an empty or null key, or a null value, are dropped. An empty value
                // is still sent.
                if (StringUtils.isNotEmpty(key) && value != null) {
                    entityList.add(new BasicNameValuePair(key, value));
                }
            }
        }
    }

    /**
     * Allows a subclass to set a customized Gson.
     * @param gson The custom Gson
     */
    protected void setGson(Gson gson) {

        mGson = gson;
    }

    /**
     * Returns the "responseClass" jsonClassToDeserializeResponse passed into the PortalRequest constructor parsed from
     * the json response.
     *
     * @return The inflated json
     * @throws IOException
     */
    @Override
    public T execute() throws IOException {

        // A null response class means the subclass must supply its own result handling.
        if (responseClass == null) {
            throw new IllegalStateException(
                "You must either pass a jsonClass to the PortalRequest constructor or override PortalRequest.execute()");
        }

        String jsonResponse = getResponseText();
        return mGson.fromJson(jsonResponse, responseClass);
    }

	@Override
	protected boolean isPkceSupported() {
        return mIsPKCESupported;
	}

    public String getPortalVersion() {

        return mPortalVersion;
    }

    public boolean isOAuthSupported() {
        return mSupportsOauth;
    }
}
