/*
 * Wraps the credential of the server that a federated server is federated with, and pairs it with
 * that server's URL. Work is passed through to the wrapped credential: its username is read once
 * when this object is constructed, copying copies it, and the JSON output is its own.
 */
package com.esri.arcgisruntime.internal.io;

import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.security.Credential;

/**
 * A credential for a federated server that delegates to the credential of the server it is federated with.
 */
public final class FederatedCredential extends Credential
{
    private final String mFederatingUrl;
    private Credential mFederatingCredential;

    public FederatedCredential(String federatingUrl, Credential federatingCredential)
    {
        Preconditions.checkNotEmpty(federatingUrl, "federatingUrl");
        Preconditions.checkNotNull(federatingCredential, "federatingCredential");
        this.mFederatingUrl = federatingUrl;
        this.mFederatingCredential = federatingCredential;

        mUsername = this.mFederatingCredential.getUsername();
    }

    @Override
    public FederatedCredential copy()
    {
        return new FederatedCredential(this.mFederatingUrl, this.mFederatingCredential.copy());
    }

    public void setFederatingCredential(Credential newValue)
    {
        Preconditions.checkNotNull(newValue, "federatingCredential");
        this.mFederatingCredential = newValue;
    }

    public Credential getFederatingCredential()
    {
        return this.mFederatingCredential;
    }

    public String getFederatingUrl()
    {
        return this.mFederatingUrl;
    }

    @Override
    public String toJson()
    {
        // Only the wrapped credential is serialized, so the federating URL does not appear in the
        // JSON.
        return this.mFederatingCredential.toJson();
    }
}
