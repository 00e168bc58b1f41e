/*
 * Describes how one marker is drawn: an image name, a callout image and text, a size, and label
 * settings held in MarkerInfo. The five-argument constructor accepts null for every field, and
 * equals, hashCode and toString each handle nulls. When Gson reads this JSON it starts from the
 * no-argument constructor. A missing size or markerInfo key therefore leaves a 40 by 40 MarkerSize
 * and a default MarkerInfo in place, while missing strings stay null.
 */
package app.map;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CustomMarker {
    @SerializedName("calloutImage")
    private String calloutImage;
    @SerializedName("calloutText")
    private String calloutText;
    @SerializedName("image")
    private String image;
    @SerializedName("markerInfo")
    private MarkerInfo markerInfo;
    @SerializedName("size")
    private MarkerSize size;

    /**
     * Mask 31 sets all five bits, giving three null strings, MarkerSize(40.0, 40.0) and a
     * MarkerInfo built with its own all-default mask 511.
     */
    public CustomMarker() {
        this(null, null, null,null,null,31,null);
    }

    /**
     * Unlike the MarkerInfo and MapUrls constructors, this one performs no null checks.
     */
    public CustomMarker(String image, String calloutImage, String calloutText, MarkerSize size, MarkerInfo markerInfo) {
        this.image = image;
        this.calloutImage = calloutImage;
        this.calloutText = calloutText;
        this.size = size;
        this.markerInfo = markerInfo;
    }

    public CustomMarker(String image, String calloutImage, String calloutText, MarkerSize size, MarkerInfo markerInfo, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this((mask & 1) != 0 ? null : image, (mask & 2) != 0 ? null : calloutImage, (mask & 4) != 0 ? null : calloutText, (mask & 8) != 0 ? new MarkerSize(null, null, 3, null) : size, (mask & 16) != 0 ? new MarkerInfo(null, 0, 0, 0.0d, 0.0d, null, 0.0d, 0.0d, 0.0d, 511, null) : markerInfo);
    }

    public final String getImage() {
        return this.image;
    }

    public final MarkerInfo getMarkerInfo() {
        return this.markerInfo;
    }

    public final MarkerSize getSize() {
        return this.size;
    }

    @Override
    public boolean equals(Object obj) {
        CustomMarker customMarker;
        if (this == obj) {
            return true;
        }
        return obj instanceof CustomMarker
                && Intrinsics.areEqual(this.image, (customMarker = (CustomMarker) obj).image)
                && Intrinsics.areEqual(this.calloutImage, customMarker.calloutImage)
                && Intrinsics.areEqual(this.calloutText, customMarker.calloutText)
                && Intrinsics.areEqual(this.size, customMarker.size)
                && Intrinsics.areEqual(this.markerInfo, customMarker.markerInfo);
    }

    /**
     * Uses the same 31-based fold as the field order in equals, with 0 for each null field. The
     * two return statements differ only in the last term.
     */
    public int hashCode() {
        String image = this.image;
        int hashCode = image == null ? 0 : image.hashCode();
        String calloutImage = this.calloutImage;
        int hashCode2 = calloutImage == null ? 0 : calloutImage.hashCode();
        String calloutText = this.calloutText;
        int hashCode3 = calloutText == null ? 0 : calloutText.hashCode();
        MarkerSize markerSize = this.size;
        int hashCode4 = markerSize == null ? 0 : markerSize.hashCode();
        MarkerInfo markerInfo = this.markerInfo;
        if (markerInfo != null) {
            return (((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + markerInfo.hashCode();
        }
        return (((((((hashCode * 31) + hashCode2) * 31) + hashCode3) * 31) + hashCode4) * 31) + 0;
    }

    public String toString() {
        return "CustomMarker(image=" + this.image + ", calloutImage=" + this.calloutImage + ", calloutText=" + this.calloutText + ", size=" + this.size + ", markerInfo=" + this.markerInfo + ")";
    }
}
