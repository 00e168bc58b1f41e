package fontloader;

import java.util.List;

/**
 * Names a font: the provider's authority and package, the query it understands, and the sets of
 * certificates one of which the provider must be signed with.
 */
public final class FontRequest {
    private final String providerAuthority;
    private final String providerPackage;
    private final String query;
    /**
     * Each inner list is one full set; the provider must be signed with exactly the certificates
     * of one set.
     */
    private final List<List<byte[]>> certificates;

    public FontRequest(String providerAuthority, String providerPackage, String query,
            List<List<byte[]>> certificates) {
        this.providerAuthority = providerAuthority;
        this.providerPackage = providerPackage;
        this.query = query;
        this.certificates = certificates;
    }

    String getProviderAuthority() {
        return this.providerAuthority;
    }

    String getProviderPackage() {
        return this.providerPackage;
    }

    String getQuery() {
        return this.query;
    }

    List<List<byte[]>> getCertificates() {
        return this.certificates;
    }

    /**
     * The cache key's prefix: authority, package and query joined by "-".
     */
    String getId() {
        // For authority fontprovider.fonts, package fontprovider.app and query name=Roboto, this
        // gives fontprovider.fonts-fontprovider.app-name=Roboto.
        return this.providerAuthority + "-" + this.providerPackage + "-" + this.query;
    }
}
