/*
 * Describes one map marker: a type string, an id, a Point2 position, and the CustomMarker that
 * holds its drawing settings. Gson builds it through the no-argument constructor. A marker whose
 * JSON lacks position or customMarker still holds a (0, 0) point and a default CustomMarker, while
 * a missing type or id stays null. The four-argument constructor accepts null for every field;
 * equals treats two nulls as equal and hashCode counts null as 0.
 */
package app.map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Marker {
    @SerializedName("customMarker")
    private CustomMarker customMarker;
    @SerializedName("markerId")
    private String markerId;
    @SerializedName("markerType")
    private String markerType;
    @SerializedName("position")
    private Point2 position;

    public Marker() {
        // Mask 15 defaults all four: null type and id, position from Point2's own defaults, and
        // a default CustomMarker.
        this(null, null, null,null,15,null);
    }

    public Marker(String markerType, String markerId, Point2 position, CustomMarker customMarker) {
        this.markerType = markerType;
        this.markerId = markerId;
        this.position = position;
        this.customMarker = customMarker;
    }

    public Marker(String markerType, String markerId, Point2 position, CustomMarker customMarker, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // A default position is Point2(0.0, 0.0) via Point2's mask 3. A default customMarker
        // carries a 40 by 40 MarkerSize and an all-default MarkerInfo.
        this((mask & 1) != 0 ? null : markerType, (mask & 2) != 0 ? null : markerId, (mask & 4) != 0 ? new Point2(0.0d, 0.0d, 3, null) : position, (mask & 8) != 0 ? new CustomMarker(null, null, null, null, null, 31, null) : customMarker);
    }

    public final CustomMarker getCustomMarker() {
        return this.customMarker;
    }

    public final String getMarkerId() {
        return this.markerId;
    }

    public final String getMarkerType() {
        return this.markerType;
    }

    public final Point2 getPosition() {
        return this.position;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // All four fields must match. Two markers with the same id but different positions or
        // drawing settings are unequal.
        return obj instanceof Marker && Intrinsics.areEqual(this.markerType, ((Marker) obj).markerType) && Intrinsics.areEqual(this.markerId, ((Marker) obj).markerId) && Intrinsics.areEqual(this.position, ((Marker) obj).position) && Intrinsics.areEqual(this.customMarker, ((Marker) obj).customMarker);
    }

    /**
     * Folds type, id, position and customMarker with factor 31 in the order equals checks them,
     * adding 0 for each null.
     */
    public int hashCode() {
        String markerType = this.markerType;
        int hashCode4 = 0;
        int hashCode = (markerType == null ? 0 : markerType.hashCode()) * 31;
        String markerId = this.markerId;
        int hashCode2 = (hashCode + (markerId == null ? 0 : markerId.hashCode())) * 31;
        Point2 position = this.position;
        int hashCode3 = (hashCode2 + (position == null ? 0 : position.hashCode())) * 31;
        CustomMarker customMarker = this.customMarker;
        if (customMarker != null) {
            hashCode4 = customMarker.hashCode();
        }
        return hashCode3 + hashCode4;
    }

    public String toString() {
        return "Markers(markerType=" + this.markerType + ", markerId=" + this.markerId + ", position=" + this.position + ", customMarker=" + this.customMarker + ")";
    }
}
