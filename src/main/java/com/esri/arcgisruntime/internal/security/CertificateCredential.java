package com.esri.arcgisruntime.internal.security;

import com.esri.arcgisruntime.internal.util.Preconditions;
import com.esri.arcgisruntime.security.Credential;
import com.esri.arcgisruntime.security.TokenCredential;
import com.google.gson.annotations.SerializedName;

import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Objects;

/**
 * A credential that authenticates with a client certificate, given either as a PKCS12 file
 * path and password or as an alias with its private key and certificate chain.
 */
public final class  CertificateCredential extends Credential implements TokenCredential {

    @SerializedName("certificate_path")
    private String mCertificatePath;
    
    @SerializedName("certificate_alias")
    private String mCertificateAlias;
    
    private String mPassword;
    /**
     * Transient fields are left out of serialization, so a restored alias-based credential loses
     * its key and chain and must be refilled through the setters.
     */
    private transient PrivateKey mKey;
    private transient Certificate[] mCertificateChain;
    private transient boolean mIsCredentialSetOnClientKeyStore = false;
    
    /**
     * A token is held but excluded from copy(), so a copy never equals the original once a token
     * is set.
     */
    private AuthToken mToken;
    
    /**
     * Creates a copy of this credential. The token is not copied.
     */
    @Override
    public CertificateCredential copy() {
        // Key and chain are shared by reference, so the copy and the original hold the same array.
        CertificateCredential credential = new CertificateCredential();
        credential.mCertificatePath = mCertificatePath;
        credential.mUsername = mUsername;
        credential.mPassword = mPassword;
        credential.mCertificateAlias = mCertificateAlias;
        credential.mKey = mKey;
        credential.mCertificateChain = mCertificateChain;
        credential.mIsCredentialSetOnClientKeyStore = mIsCredentialSetOnClientKeyStore;
        return credential;
    }
    
    /**
     * Constructs a credential for certificate based authentication
     * @param certificateFilePath file system path to the certificate.
     * @param password The PKCS12 certificate's password
     */
    public CertificateCredential(final String certificateFilePath, final String password) {
        // Only the path is checked for null; the password may be null.
        Preconditions.checkNotNull(certificateFilePath, "certificatePath");
        mCertificatePath = certificateFilePath;
        mPassword = password;
    }

    /**
     * Constructs a credential from a certificate alias, its private key and certificate chain.
     */
    public CertificateCredential(final String alias, final PrivateKey key, final Certificate[] chain) {
        // No null checks here, so an all-null credential reports isEmpty() as true.
        this.mCertificateAlias = alias;
        this.mKey = key;
        this.mCertificateChain = chain;
    }

    protected CertificateCredential() {
    }

    /**
     * Get the certificate alias.
     * @return the certificate alias, null if none set
     */
    public String getAlias() {
        return mCertificateAlias;
    }
    
    /**
     * Sets the certificate alias
     * @param alias The certificate alias
     */
    public void setAlias(final String alias) {
        this.mCertificateAlias = alias;
        notifyCredentialChanged();
    }
    
    /**
     * Sets the private key
     * @param privateKey private key
     */
    public void setPrivateKey(final PrivateKey privateKey) {
        // Unlike setAlias and setToken, this setter and the chain and keystore-flag setters below
        // do not call notifyCredentialChanged.
        this.mKey = privateKey;
    }
    
    /**
     * Sets whether the private key has been set on the client keystore
     * @param set boolean flag
     */
    public void setCredentialSetOnClientKeyStore(final boolean set) {
        mIsCredentialSetOnClientKeyStore = set;
    }

    /**
     * Sets the certificate chain
     * @param chain certificate chain
     */
    public void setCertificateChain(final Certificate[] chain) {
        this.mCertificateChain = chain;
    }
    
    /**
     * Returns the private key
     * @return the private key
     */
    public PrivateKey getPrivateKey() {
        return mKey;
    }
    
    /**
     * Returns the certificate chain, null if none was set
     * @return certificate chain
     */
    public Certificate[] getCertificateChain() {
        return mCertificateChain;
    }
    
    /**
     * Returns true if the private key has been set on a keystore
     * @return flag, true if set on keystore
     */
    public boolean isCredentialSetOnClientKeyStore() {
        return mIsCredentialSetOnClientKeyStore;
    }
    
    /**
     * Get the password used to open the certificate.
     * @return the password of the certificate.
     */
    public String getPassword() {
        return mPassword;
    }
    
    /**
     * Gets the certificate path
     * @return the certificate file path, null if none set
     */
    public String getPath() {
        return mCertificatePath;
    }
    
    @Override
    public AuthToken getToken() {
        return mToken;
    }
    
    @Override
    public void setToken(final AuthToken token) {
        mToken = token;
        notifyCredentialChanged();
    }

    /**
     * Gets if the credential is empty and has no certificate properties set
     * @return True if alias, path, chain and key are all null, otherwise false
     */
    public boolean isEmpty() {
        return mCertificateAlias == null &&
               mCertificatePath == null &&
               mCertificateChain == null &&
               mKey == null;
    }
    
    public void setUsername(final String username) {
        mUsername = username;
        notifyCredentialChanged();
    }
    
    @Override
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || CertificateCredential.class != obj.getClass()) {
            return false;
        }
        final CertificateCredential other = (CertificateCredential) obj;
        // The keystore flag and the token take part in equality, so the same certificate compares
        // unequal before and after being applied to a keystore.
        return !(mIsCredentialSetOnClientKeyStore != other.mIsCredentialSetOnClientKeyStore ||
            !Objects.equals(mToken, other.mToken) ||
            !Objects.equals(mCertificatePath, other.mCertificatePath) ||
            !Objects.equals(mUsername, other.mUsername) ||
            !Objects.equals(mPassword, other.mPassword) ||
            !Objects.equals(mCertificateAlias, other.mCertificateAlias) ||
            !Arrays.equals(mCertificateChain, other.mCertificateChain) ||
            !Objects.equals(mKey, other.mKey));
    }
    
    @Override
    public int hashCode() {
        int hash = Objects.hash(mToken,
            mCertificatePath,
            mUsername,
            mPassword,
            mCertificateAlias,
            mKey,
            mIsCredentialSetOnClientKeyStore);
        // Arrays.hashCode matches the element-wise Arrays.equals used in equals above;
        // Objects.hash on the array would hash by identity instead.
        return 31 * hash + Arrays.hashCode(mCertificateChain);
    }

}
