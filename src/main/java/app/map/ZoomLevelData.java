/*
 * Holds one tap-to-zoom target read from JSON under the keys named by the @SerializedName
 * annotations, with value equality, hashing and a printed form over all five fields. The
 * five-argument constructor stores values exactly as given, the mask constructor swaps in a
 * default for each parameter whose bit is set, and the no-argument constructor passes mask 31 so
 * every field takes its default.
 */
package app.map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Where a tap-to-zoom centres the map: the point, the scale to show it at, and the bottom padding
 * (dp) that the point is lifted above. The mask constructor's defaults keep a default instance
 * usable: 0,0 at the scale of level 16 with no padding.
 */
public final class ZoomLevelData {
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;
    @SerializedName("zoom")
    private Double zoom;
    @SerializedName("bottomPadding")
    private Double bottomPadding;
    @SerializedName("markerId")
    private String markerId;

    /**
     * Mask 31 is 1+2+4+8+16, so all five bits are set and the ignored arguments give latitude 0.0,
     * longitude 0.0, zoom 4513.988705, bottomPadding 0.0 and markerId null.
     */
    public ZoomLevelData() {
        this(0.0d, 0.0d, null, null, null, 31, null);
    }

    /**
     * Unlike the mask path, this constructor keeps a null zoom or bottomPadding as null.
     */
    public ZoomLevelData(double latitude, double longitude, Double zoom, Double bottomPadding, String markerId) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.zoom = zoom;
        this.bottomPadding = bottomPadding;
        this.markerId = markerId;
    }

    /**
     * Bits map to parameters in order: 1 latitude, 2 longitude, 4 zoom, 8 bottomPadding, 16
     * markerId. For example, mask 12 keeps the given position and markerId but defaults zoom and
     * padding; the marker argument only sets the signature apart and is never read.
     */
    public ZoomLevelData(double latitude, double longitude, Double zoom, Double bottomPadding, String markerId, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? 0.0d : latitude, (mask & 2) != 0 ? 0.0d : longitude, (mask & 4) != 0 ? Double.valueOf(4513.988705d) : zoom, (mask & 8) != 0 ? Double.valueOf(0.0d) : bottomPadding, (mask & 16) != 0 ? null : markerId);
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    public final Double getZoom() {
        return this.zoom;
    }

    public final Double getBottomPadding() {
        return this.bottomPadding;
    }

    @Override
    public boolean equals(Object obj) {
        // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0;
        // Intrinsics.areEqual lets the nullable fields compare equal when both are null.
        return this == obj || (obj instanceof ZoomLevelData
                && Double.compare(this.latitude, ((ZoomLevelData) obj).latitude) == 0
                && Double.compare(this.longitude, ((ZoomLevelData) obj).longitude) == 0
                && Intrinsics.areEqual(this.zoom, ((ZoomLevelData) obj).zoom)
                && Intrinsics.areEqual(this.bottomPadding, ((ZoomLevelData) obj).bottomPadding)
                && Intrinsics.areEqual(this.markerId, ((ZoomLevelData) obj).markerId));
    }

    public int hashCode() {
        // Folds the fields with multiplier 31 in the same order that equals compares them, and a
        // null field adds 0, so equal objects hash equally.
        int hashCode = ((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31;
        hashCode = (hashCode + (this.zoom == null ? 0 : this.zoom.hashCode())) * 31;
        hashCode = (hashCode + (this.bottomPadding == null ? 0 : this.bottomPadding.hashCode())) * 31;
        return hashCode + (this.markerId == null ? 0 : this.markerId.hashCode());
    }

    public String toString() {
        return "ZoomLevelData(latitude=" + this.latitude + ", longitude=" + this.longitude + ", zoom=" + this.zoom + ", bottomPadding=" + this.bottomPadding + ", markerId=" + this.markerId + ")";
    }
}
