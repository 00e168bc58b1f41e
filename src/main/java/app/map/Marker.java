package app.map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * One map marker. Type and id may be null; position and customMarker get defaults only through the
 * mask constructor.
 */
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

    public Marker(String str, String str2, Point2 position2, CustomMarker customMarker2, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // A missing customMarker becomes a fully defaulted one, so callers using this path never
        // see a null customMarker.
        this((i & 1) != 0 ? null : str, (i & 2) != 0 ? null : str2, (i & 4) != 0 ? new Point2(0.0d, 0.0d, 3, null) : position2, (i & 8) != 0 ? new CustomMarker(null, null, null, null, null, 31, null) : customMarker2);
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
        // Type and id are compared null-safely, so two markers with null ids can be equal.
        return obj instanceof Marker && Intrinsics.areEqual(this.markerType, ((Marker) obj).markerType) && Intrinsics.areEqual(this.markerId, ((Marker) obj).markerId) && Intrinsics.areEqual(this.position, ((Marker) obj).position) && Intrinsics.areEqual(this.customMarker, ((Marker) obj).customMarker);
    }

    public int hashCode() {
        String str = this.markerType;
        int i = 0;
        int hashCode = (str == null ? 0 : str.hashCode()) * 31;
        String str2 = this.markerId;
        int hashCode2 = (hashCode + (str2 == null ? 0 : str2.hashCode())) * 31;
        Point2 position2 = this.position;
        int hashCode3 = (hashCode2 + (position2 == null ? 0 : position2.hashCode())) * 31;
        CustomMarker customMarker2 = this.customMarker;
        if (customMarker2 != null) {
            i = customMarker2.hashCode();
        }
        return hashCode3 + i;
    }

    public String toString() {
        // The label reads "Markers", which differs from the class name; log searches should use
        // that text.
        return "Markers(markerType=" + this.markerType + ", markerId=" + this.markerId + ", position=" + this.position + ", customMarker=" + this.customMarker + ")";
    }
}
