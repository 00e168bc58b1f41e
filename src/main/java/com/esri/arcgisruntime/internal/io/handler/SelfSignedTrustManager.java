package com.esri.arcgisruntime.internal.io.handler;

import com.esri.arcgisruntime.internal.util.CertificateArrays;
import com.esri.arcgisruntime.io.MismatchedHostnameException;
import com.esri.arcgisruntime.security.SelfSignedCertificateException;
import com.esri.arcgisruntime.security.SelfSignedCertificateListener;
import com.esri.arcgisruntime.security.SelfSignedResponse;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertPathBuilderException;
import java.security.cert.CertPathValidatorException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateExpiredException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager to check certificates against the default trust store, an optional key store and the trust
 * decisions made for self-signed certificates.
 */
public final class SelfSignedTrustManager implements X509TrustManager
{
    /**
     * Trust decisions cached for this session, keyed by leaf certificate.
     */
    private static final Map<X509Certificate, Boolean> sCertSession = new ConcurrentHashMap<>(4, 0.75f, 4);
    /**
     * A plain list, so every access must synchronize on the list itself.
     */
    private static final List<X509Certificate> sSelfSignedCerts = new ArrayList<>();
    /**
     * User answers waiting to be used; each one is removed on its first read.
     */
    private static final Map<X509Certificate, SelfSignedResponse> sPendingCerts =
        new ConcurrentHashMap<>(4, 0.75f, 4);
    private static SelfSignedCertificateListener sSelfSignedCertificateListener;
    private static boolean sTrustAllSigners;

    private final X509TrustManager mStandardTrustManager;
    private final X509TrustManager mKeystoreTrustManager;

    public SelfSignedTrustManager(final KeyStore keyStore) throws KeyStoreException, NoSuchAlgorithmException
    {
        // A null key store makes the factory use the platform's default trust store.
        this.mStandardTrustManager = createTrustManager(null);
        if (keyStore != null)
        {
            this.mKeystoreTrustManager = createTrustManager(keyStore);
        }
        else
        {
            this.mKeystoreTrustManager = null;
        }
    }

    private static boolean isConnectionAborted(final IOException e)
    {
        final boolean currResult;

        // Only SSL exceptions count. The phrase is matched case-insensitively in the exception's
        // own message or its direct cause's message.
        if (e instanceof SSLException && (
            e.getMessage() != null
                && e.getMessage().toLowerCase(Locale.ROOT).contains("connection abort")
            || e.getCause() != null
            && e.getCause().getMessage() != null
            && e.getCause().getMessage().toLowerCase(Locale.ROOT).contains("connection abort")))
        {
            currResult = true;
        }
        else
        {
            currResult = false;
        }

        return currResult;
    }

    public static boolean isHostnameMismatch(final IOException e)
    {
        // Mismatches flagged as self-signed are left to the self-signed handling instead.
        return e instanceof MismatchedHostnameException
            && !((MismatchedHostnameException) e).isSelfSigned();
    }

    private static boolean isKnownSelfSigned(final IOException e)
    {
        final X509Certificate cert = getCertificateFromException(e);

        // True only after checkServerTrusted has recorded this certificate as self-signed.
        return cert != null && isSelfSigned(cert);
    }

    public static boolean isRetryableSslFailure(final IOException e)
    {
        // An aborted connection is never retried, even when the certificate is known to be
        // self-signed.
        return (isKnownSelfSigned(e) || e instanceof SSLPeerUnverifiedException) && !isConnectionAborted(e);
    }

    /**
     * Gets a shared instance of the self-signed certificate listener, which can be used to obtain the user's decision
     * about trusting a self-signed certificate.
     *
     * @return the listener associated with self-signed certificates.
     */
    public static SelfSignedCertificateListener getSelfSignedCertificateListener()
    {
        return SelfSignedTrustManager.sSelfSignedCertificateListener;
    }

    /**
     * Sets a shared instance of the self-signed certificate listener, which can be used to obtain the user's decision
     * about trusting a self-signed certificate.
     *
     * @param listener the listener used to receive certificate information from the user.
     */
    public static void setSelfSignedCertificateListener(final SelfSignedCertificateListener listener)
    {
        SelfSignedTrustManager.sSelfSignedCertificateListener = listener;
    }

    /**
     * Determines whether trust has been explicitly granted to all self-signed certificates. This is not the same as
     * certificate validation being disabled entirely, but instead this will grant trust to self-signed certificates
     * when the certificate validation would otherwise fail with an exception.
     *
     * @return true if all self-signed certificates are explicitly trusted; false otherwise.
     */
    public static boolean isTrustAllSigners()
    {
        return SelfSignedTrustManager.sTrustAllSigners;
    }

    /**
     * Enables or disables trust for all self-signed certificates. This is not the same as certificate validation being
     * disabled entirely, but instead this will grant trust to self-signed certificates when the certificate validation
     * would otherwise fail with an exception.
     *
     * @param trustAllSigners true to trust all self-signed certificates; false otherwise.
     */
    public static void setTrustAllSigners(final boolean trustAllSigners)
    {
        SelfSignedTrustManager.sTrustAllSigners = trustAllSigners;
        // Only disabling rebuilds the client, so that connections accepted under trust-all stop
        // being reused. Enabling needs no rebuild because the flag is read on every failed check.
        // A failed rebuild is ignored, and the flag stays changed.
        if (!trustAllSigners)
        {
            try
            {
                HttpClientManager.rebuildClient();
            }
            catch (final IOException e)
            {
                // Ignored.
            }
        }
    }

    /**
     * Gets the response recorded for the certificate carried by the given exception. A certificate already decided
     * in this session yields a cached response with that decision.
     *
     * @param e a failed-trust exception containing a certificate to search for in the map of pending certificates.
     * @return the response associated with the given exception's certificate, or null if there is none.
     */
    public static SelfSignedResponse getPendingResponse(final IOException e)
    {
        SelfSignedResponse response = null;
        final X509Certificate cert = getCertificateFromException(e);
        if (cert != null)
        {
            // A session decision takes precedence over a pending answer and is reported with
            // caching enabled.
            if (SelfSignedTrustManager.sCertSession.containsKey(cert))
            {
                response = new SelfSignedResponse(SelfSignedTrustManager.sCertSession.get(cert), true);
            }
            else
            {
                response = SelfSignedTrustManager.sPendingCerts.get(cert);
            }
        }

        return response;
    }

    /**
     * Saves a certificate-user response associated with the given exception.
     *
     * @param e       the thrown exception to retrieve a certificate from
     * @param userAns the user's response for the certificate
     */
    public static void addPendingResponse(final IOException e, final SelfSignedResponse userAns)
    {
        final X509Certificate cert = getCertificateFromException(e);
        // Once a certificate has a session decision, new answers for it are dropped.
        if (cert != null && !SelfSignedTrustManager.sCertSession.containsKey(cert))
        {
            SelfSignedTrustManager.sPendingCerts.put(cert, userAns);
        }
    }

    /**
     * Retrieves a certificate from the given exception.
     *
     * @param e exception to retrieve certificate from.
     * @return the X509Certificate associated with given exception.
     */
    private static X509Certificate getCertificateFromException(final IOException e)
    {
        X509Certificate cert = null;

        // Only a direct SelfSignedCertificateException cause is recognised; any other cause yields
        // null.
        if (e instanceof SSLHandshakeException)
        {
            if (e.getCause() instanceof SelfSignedCertificateException)
            {
                cert = ((SelfSignedCertificateException) e.getCause()).getCertificate();
            }
        }
        else if (e instanceof MismatchedHostnameException)
        {
            cert = ((MismatchedHostnameException) e).getCertificate();
        }

        return cert;
    }

    public static Boolean getCertificateTrustDecision(final X509Certificate x509Certificate)
    {
        final Boolean result;

        final Map<X509Certificate, Boolean> userTrustDecisions = SelfSignedTrustManager.sCertSession;
        // Returns null when the certificate has neither a cached decision nor a pending answer.
        if (userTrustDecisions.containsKey(x509Certificate))
        {
            result = userTrustDecisions.get(x509Certificate);
        }
        else
        {
            // A pending response is used up once it has been read.
            Boolean pendingDecision = null;
            if (SelfSignedTrustManager.sPendingCerts.containsKey(x509Certificate))
            {
                // Removing the answer means a second call returns null unless the decision was
                // cached.
                final SelfSignedResponse pendingAnswer =
                    SelfSignedTrustManager.sPendingCerts.remove(x509Certificate);

                pendingDecision = pendingAnswer.isTrusted();

                // Remember the decision for this session if caching is enabled.
                if (pendingAnswer.isCacheEnabled())
                {
                    userTrustDecisions.put(x509Certificate, pendingDecision);
                }
            }

            result = pendingDecision;
        }

        return result;
    }

    /**
     * Tells whether the given certificate was in a chain that was evaluated as self-signed previously.
     *
     * @param x509Certificate the certificate to check the prior-self-signed state of.
     * @return true if the certificate has been evaluated to be self-signed; false otherwise.
     */
    public static boolean isSelfSigned(final X509Certificate x509Certificate)
    {
        synchronized (SelfSignedTrustManager.sSelfSignedCerts)
        {
            return SelfSignedTrustManager.sSelfSignedCerts.contains(x509Certificate);
        }
    }

    /**
     * Tells whether the certificate carried by the given exception was explicitly distrusted.
     *
     * @param e the exception to trigger the check for distrusted handshake.
     * @return true if the exception contained a certificate that was explicitly distrusted; false otherwise
     */
    public static boolean isCertificateDistrusted(final IOException e)
    {
        final X509Certificate cert = getCertificateFromException(e);

        boolean distrusted = false;
        if (cert != null)
        {
            // This also uses up any pending answer for the certificate.
            final Boolean certDecision = getCertificateTrustDecision(cert);
            if (certDecision != null)
            {
                // With no decision, the certificate is not reported as distrusted.
                distrusted = !certDecision;
            }
        }

        return distrusted;
    }

    /**
     * Clears the trust decisions made in this session and rebuilds the HTTP client so that the change takes effect.
     */
    public static void clearTrustSession()
    {
        // Pending answers and the list of self-signed certificates are kept.
        SelfSignedTrustManager.sCertSession.clear();

        try
        {
            HttpClientManager.rebuildClient();
        }
        catch (final IOException e)
        {
            // Ignored.
        }
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) throws CertificateException
    {
        try
        {
            this.mStandardTrustManager.checkClientTrusted(chain, authType);
        }
        catch (final CertificateException e)
        {
            if (this.mKeystoreTrustManager != null)
            {
                // If the key store also rejects the chain, its exception propagates rather than
                // the standard one.
                this.mKeystoreTrustManager.checkClientTrusted(chain, authType);
            }
            else
            {
                throw e;
            }
        }
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException
    {
        try
        {
            this.mStandardTrustManager.checkServerTrusted(chain, authType);
        }
        catch (final CertificateException e)
        {
            // This stays true unless the leaf certificate's dates are checked and found valid.
            boolean invalidDate = true;

            CertificateException exception = e;

            try
            {
                if (this.mKeystoreTrustManager != null)
                {
                    this.mKeystoreTrustManager.checkServerTrusted(chain, authType);
                    return;
                }
                else
                {
                    // This is caught just below, so the no-key-store case goes through the same
                    // self-signed handling.
                    throw e;
                }
            }
            catch (final CertificateException trustException)
            {
                exception = trustException;

                try
                {
                    // Only the leaf is checked, and only against the current time.
                    chain[0].checkValidity();
                    invalidDate = false;
                }
                catch (final CertificateExpiredException | CertificateNotYetValidException dateException)
                {
                    // The date was invalid. Keep the old "true" value.
                }

                if (exception.getCause() != null)
                {
                    // A chain counts as self-signed only when path validation or building failed
                    // and the leaf is within its dates. An expired leaf is therefore never
                    // recorded, and trust-all never applies to it.
                    final boolean selfSigned = (exception.getCause() instanceof CertPathValidatorException || exception
                        .getCause() instanceof CertPathBuilderException) && !invalidDate;

                    if (selfSigned)
                    {
                        synchronized (SelfSignedTrustManager.sSelfSignedCerts)
                        {
                            if (!SelfSignedTrustManager.sSelfSignedCerts.contains(chain[0]))
                            {
                                SelfSignedTrustManager.sSelfSignedCerts.add(chain[0]);
                            }
                            // Trust-all covers only chains classified as self-signed; any other
                            // failure still goes through the decision and the listener below.
                            if (SelfSignedTrustManager.sTrustAllSigners)
                            {
                                return;
                            }
                        }

                        // The leaf travels in the exception so that callers can later look up
                        // answers and decisions for it.
                        exception = new SelfSignedCertificateException(exception.getMessage(), exception, chain[0]);
                    }
                }
            }

            Boolean accepted = null;

            // Reached for every rejected chain, not only self-signed ones. Reading a decision here
            // uses up any pending answer.
            final Boolean certDecision = getCertificateTrustDecision(chain[0]);
            if (certDecision != null)
            {
                accepted = certDecision;
            }
            else if (SelfSignedTrustManager.sSelfSignedCertificateListener != null)
            {
                final SelfSignedResponse response =
                    SelfSignedTrustManager.sSelfSignedCertificateListener.checkServerTrusted(chain,
                        authType);

                // A null response leaves the chain undecided, and it is rejected.
                if (response != null)
                {
                    accepted = response.isTrusted();

                    // If the user doesn't want us to store the decision in a temporary cache (the session) then
                    // don't.
                    if (response.isCacheEnabled())
                    {
                        SelfSignedTrustManager.sCertSession.put(chain[0], accepted);
                    }
                }
            }

            // Both an undecided and a refused chain rethrow the last exception, which may be the
            // wrapped self-signed one.
            if (accepted == null || !accepted)
            {
                throw exception;
            }
        }
    }

    @Override
    public X509Certificate[] getAcceptedIssuers()
    {
        final X509Certificate[] result;

        if (this.mKeystoreTrustManager != null)
        {
            final X509Certificate[][] certs = {
                this.mStandardTrustManager.getAcceptedIssuers(),
                this.mKeystoreTrustManager.getAcceptedIssuers()
            };

            // Standard issuers come first, then the key store's.
            result = CertificateArrays.concat(certs);
        }
        else
        {
            result = this.mStandardTrustManager.getAcceptedIssuers();
        }

        return result;
    }

    private X509TrustManager createTrustManager(final KeyStore keyStore)
        throws KeyStoreException, NoSuchAlgorithmException
    {
        final TrustManagerFactory trustManagerFactory =
            TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());

        trustManagerFactory.init(keyStore);

        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // An empty result is reported as a missing algorithm. The first manager is assumed to be
        // an X509TrustManager.
        if (trustManagers.length == 0)
        {
            throw new NoSuchAlgorithmException("no trust manager found");
        }

        return (X509TrustManager) trustManagers[0];
    }
}
