/*
 * Holds the portal base URL and the item id that locate a map, read from the JSON keys
 * esriPortalBaseUrl and itemId. The two-string constructor rejects null, and the masked
 * constructor substitutes "" for each default bit. The no-argument constructor used by Gson passes
 * mask 3, so both fields start empty.
 */
package app.map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MapUrls {
    @SerializedName("esriPortalBaseUrl")
    private String esriPortalBaseUrl;
    @SerializedName("itemId")
    private String itemId;


    public MapUrls() {
        this(null, null, 3, null);
    }

    public MapUrls(String esriPortalBaseUrl, String itemId) {
        Intrinsics.checkNotNullParameter(esriPortalBaseUrl, "esriPortalBaseUrl");
        Intrinsics.checkNotNullParameter(itemId, "itemId");
        this.esriPortalBaseUrl = esriPortalBaseUrl;
        this.itemId = itemId;
    }

    public MapUrls(String esriPortalBaseUrl, String itemId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? "" : esriPortalBaseUrl, (mask & 2) != 0 ? "" : itemId);
    }

    public final String getEsriPortalBaseUrl() {
        return this.esriPortalBaseUrl;
    }

    public final String getItemId() {
        return this.itemId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MapUrls && Intrinsics.areEqual(this.esriPortalBaseUrl, ((MapUrls) obj).esriPortalBaseUrl) && Intrinsics.areEqual(this.itemId, ((MapUrls) obj).itemId);
    }

    /**
     * Calls hashCode on both fields without a null check, relying on the constructor's non-null
     * checks.
     */
    public int hashCode() {
        return (this.esriPortalBaseUrl.hashCode() * 31) + this.itemId.hashCode();
    }

    public String toString() {
        return "MapUrls(esriPortalBaseUrl=" + this.esriPortalBaseUrl + ", itemId=" + this.itemId + ")";
    }

}
