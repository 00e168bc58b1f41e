/*
 * Holds a marker's height and width as nullable Double values. The no-argument constructor, which
 * Gson uses, sets both to 40.0 through the masked constructor, so a JSON object that omits either
 * key keeps 40.0 for it. The two-argument constructor keeps nulls as given.
 */
package app.map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MarkerSize {
    @SerializedName("height")
    private Double height;
    @SerializedName("width")
    private Double width;

    public MarkerSize(Double height, Double width) {
        this.height = height;
        this.width = width;
    }

    public MarkerSize() {
        this(null,null,3,null);
    }

    public MarkerSize(Double height, Double width, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit 1 defaults the height and bit 2 the width. For example, mask 2 keeps the given
        // height and sets the width to 40.0.
        this((mask & 1) != 0 ? Double.valueOf(40.0d) : height, (mask & 2) != 0 ? Double.valueOf(40.0d) : width);
    }

    public final Double getHeight() {
        return this.height;
    }

    public final Double getWidth() {
        return this.width;
    }

    @Override
    public boolean equals(Object obj) {
        // Intrinsics.areEqual compares the boxed Doubles by value, and a null equals only another
        // null.
        return this == obj || (obj instanceof MarkerSize && Intrinsics.areEqual((Object) this.height, (Object) ((MarkerSize) obj).height) && Intrinsics.areEqual((Object) this.width, (Object) ((MarkerSize) obj).width));
    }

    public int hashCode() {
        Double height = this.height;
        int hashCode2 = 0;
        int hashCode = (height == null ? 0 : height.hashCode()) * 31;
        Double width = this.width;
        if (width != null) {
            hashCode2 = width.hashCode();
        }
        return hashCode + hashCode2;
    }

    public String toString() {
        return "MarkerSize(height=" + this.height + ", width=" + this.width + ")";
    }
}
