/*
 * Holds the starting camera point as a latitude, a longitude and an optional integer zoom level,
 * which ArcGisMapData.getScaleForZoom maps to a scale. The no-argument constructor, which Gson
 * uses, sets the zoom to 17. The three-argument constructor keeps a null zoom as given.
 */
package app.map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class InitialCameraPosition {
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("zoomLevel")
    private Integer zoomLevel;

    /**
     * Mask 7 resets all three fields to latitude 0, longitude 0 and zoom 17. JSON without a
     * zoomLevel key therefore scales at 2256.994353 rather than at the level-16 fallback.
     */
    public InitialCameraPosition() {
        this(0.0d, 0.0d, null, 7, null);
    }

    /**
     * A null zoomLevel is kept, and getScaleForZoom then uses the level-16 scale 4513.988705.
     */
    public InitialCameraPosition(double latitude, double longitude, Integer zoomLevel) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoomLevel = zoomLevel;
    }

    public InitialCameraPosition(double latitude, double longitude, Integer zoomLevel, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0.0d : latitude, (mask & 2) != 0 ? 0.0d : longitude, (mask & 4) != 0 ? Integer.valueOf(17) : zoomLevel);
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final Integer getZoomLevel() {
        return this.zoomLevel;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0. This matches
        // Double.hashCode in hashCode, so equal objects always hash alike.
        return obj instanceof InitialCameraPosition && Double.compare(this.latitude, ((InitialCameraPosition) obj).latitude) == 0 && Double.compare(this.longitude, ((InitialCameraPosition) obj).longitude) == 0 && Intrinsics.areEqual(this.zoomLevel, ((InitialCameraPosition) obj).zoomLevel);
    }

    public int hashCode() {
        int hashCode = Double.hashCode(this.latitude);
        int hashCode2 = ((hashCode * 31) + Double.hashCode(this.longitude)) * 31;
        Integer zoomLevel = this.zoomLevel;
        return hashCode2 + (zoomLevel == null ? 0 : zoomLevel.hashCode());
    }

    public String toString() {
        return "InitialCameraPosition(latitude=" + this.latitude + ", longitude=" + this.longitude + ", zoomLevel=" + this.zoomLevel + ")";
    }
}
