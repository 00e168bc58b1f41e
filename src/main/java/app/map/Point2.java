/*
 * Holds one geographic point as a latitude and a longitude, used for marker positions and polygon
 * vertices. The no-argument constructor, which Gson uses, starts at (0.0, 0.0), so a missing key
 * reads as zero.
 */
package app.map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class Point2 {
    @SerializedName("latitude")
    private double latitude;
    @SerializedName("longitude")
    private double longitude;

    public Point2() {
        this(0.0d, 0.0d, 3, null);
    }

    public Point2(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public Point2(double latitude, double longitude, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 resets the latitude and bit 2 the longitude, so mask 3 gives (0.0, 0.0).
        this((mask & 1) != 0 ? 0.0d : latitude, (mask & 2) != 0 ? 0.0d : longitude);

    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }

    @Override
    public boolean equals(Object obj) {
        // Double.compare makes NaN equal to NaN and 0.0 unequal to -0.0, consistent with the
        // Double.hashCode values that hashCode combines.
        return this == obj || (obj instanceof Point2 && Double.compare(this.latitude, ((Point2) obj).latitude) == 0 && Double.compare(this.longitude, ((Point2) obj).longitude) == 0);
    }

    public int hashCode() {
        return (Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude);
    }

    public String toString() {
        return "Points(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }
}
