/*
 * Carries the label settings for a custom marker: the text, alignment codes, x and y offsets, an
 * optional color, a font size and a text box size. The alignment getters turn the integer codes
 * into the ArcGIS Runtime TextSymbol alignment enums, and any unrecognised code maps to the centre
 * value. Gson builds it through the no-argument constructor, which applies every default from the
 * masked constructor. equals compares all nine fields, and hashCode mixes them in the same order.
 */
package app.map;

import com.esri.arcgisruntime.symbology.TextSymbol;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MarkerInfo {
    /**
     * This is the only boxed number in the class, so it alone can be null through the
     * nine-argument constructor; equals and hashCode allow for that.
     */
    @SerializedName("color")
    private Long color;

    @SerializedName("fontSize")
    private double fontSize;
    /**
     * Stored as the raw integer code; getHorizontalAlignment does the mapping to the enum.
     */
    @SerializedName("horizontalAlignment")
    private int horizontalAlignment;

    @SerializedName("offsetX")
    private double offsetX;
    @SerializedName("offsetY")
    private double offsetY;
    @SerializedName("text")
    private String text;
    @SerializedName("textHeight")
    private double textHeight;
    @SerializedName("textWidth")
    private double textWidth;
    @SerializedName("verticalAlignment")
    private int verticalAlignment;


    public MarkerInfo() {
        // Mask 511 sets all nine bits: text "", horizontalAlignment 1, verticalAlignment 0,
        // offsets 0, color 0, fontSize 10.0, and a text box of 0 by 0. With these codes,
        // getHorizontalAlignment returns CENTER and getVerticalAlignment returns TOP.
        this(null, 0, 0, 0.0d, 0.0d, null, 0.0d, 0.0d, 0.0d, 511, null);
    }

    /**
     * Rejects a null text, which hashCode relies on when it calls text.hashCode().
     */
    public MarkerInfo(String text, int horizontalAlignment, int verticalAlignment, double offsetX, double offsetY, Long color, double fontSize, double textWidth, double textHeight) {
        Intrinsics.checkNotNullParameter(text, "text");
        this.text = text;
        this.horizontalAlignment = horizontalAlignment;
        this.verticalAlignment = verticalAlignment;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.color = color;
        this.fontSize = fontSize;
        this.textWidth = textWidth;
        this.textHeight = textHeight;
    }

    public MarkerInfo(String text, int horizontalAlignment, int verticalAlignment, double offsetX, double offsetY, Long color, double fontSize, double textWidth, double textHeight, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit values run in parameter order, from 1 for text to 256 for textHeight. For example,
        // mask 64 keeps every argument but sets fontSize to 10.0.
        this((mask & 1) != 0 ? "" : text, (mask & 2) != 0 ? 1 : horizontalAlignment, (mask & 4) != 0 ? 0 : verticalAlignment, (mask & 8) != 0 ? 0.0d : offsetX, (mask & 16) != 0 ? 0.0d : offsetY, (mask & 32) != 0 ? Long.valueOf(0L) : color, (mask & 64) != 0 ? 10.0d : fontSize, (mask & 128) != 0 ? 0.0d : textWidth, (mask & 256) != 0 ? 0.0d : textHeight);
    }

    public final Long getColor() {
        return this.color;
    }

    public final double getFontSize() {
        return this.fontSize;
    }

    public final double getOffsetX() {
        return this.offsetX;
    }

    public final double getOffsetY() {
        return this.offsetY;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from -0.0.
        // This is consistent with Double.hashCode in hashCode.
        return obj instanceof MarkerInfo
                && Intrinsics.areEqual(this.text, ((MarkerInfo) obj).text)
                && this.horizontalAlignment == ((MarkerInfo) obj).horizontalAlignment
                && this.verticalAlignment == ((MarkerInfo) obj).verticalAlignment
                && Double.compare(this.offsetX, ((MarkerInfo) obj).offsetX) == 0
                && Double.compare(this.offsetY, ((MarkerInfo) obj).offsetY) == 0
                && Intrinsics.areEqual(this.color, ((MarkerInfo) obj).color)
                && Double.compare(this.fontSize, ((MarkerInfo) obj).fontSize) == 0
                && Double.compare(this.textWidth, ((MarkerInfo) obj).textWidth) == 0
                && Double.compare(this.textHeight, ((MarkerInfo) obj).textHeight) == 0;
    }

    // 0 = left, 2 = right, anything else = center
    public final TextSymbol.HorizontalAlignment getHorizontalAlignment() {
        // The default code 1 falls through both checks to CENTER, and so does any negative or
        // larger code.
        int alignment = this.horizontalAlignment;
        if (alignment == 0) {
            return TextSymbol.HorizontalAlignment.LEFT;
        }
        if (alignment == 2) {
            return TextSymbol.HorizontalAlignment.RIGHT;
        }
        return TextSymbol.HorizontalAlignment.CENTER;
    }

    // 0 = top, 2 = bottom, anything else = middle
    public final TextSymbol.VerticalAlignment getVerticalAlignment() {
        // The default code 0 gives TOP. A label with no alignment keys is therefore centred
        // horizontally and placed at the top vertically.
        int alignment = this.verticalAlignment;
        if (alignment == 0) {
            return TextSymbol.VerticalAlignment.TOP;
        }
        if (alignment == 2) {
            return TextSymbol.VerticalAlignment.BOTTOM;
        }
        return TextSymbol.VerticalAlignment.MIDDLE;
    }

    /**
     * The first statement folds text, both alignment codes and both offsets; the return adds color
     * (0 when null), font size and text box size in equals order.
     */
    public int hashCode() {
        int hashCode = ((((((((this.text.hashCode() * 31) + Integer.hashCode(this.horizontalAlignment)) * 31) + Integer.hashCode(this.verticalAlignment)) * 31) + Double.hashCode(this.offsetX)) * 31) + Double.hashCode(this.offsetY)) * 31;
        Long color = this.color;
        return ((((((hashCode + (color == null ? 0 : color.hashCode())) * 31) + Double.hashCode(this.fontSize)) * 31) + Double.hashCode(this.textWidth)) * 31) + Double.hashCode(this.textHeight);
    }

    public String toString() {
        return "MarkerInfo(text=" + this.text + ", horizontalAlignment=" + this.horizontalAlignment + ", verticalAlignment=" + this.verticalAlignment + ", offsetX=" + this.offsetX + ", offsetY=" + this.offsetY + ", color=" + this.color + ", fontSize=" + this.fontSize + ", textWidth=" + this.textWidth + ", textHeight=" + this.textHeight + ")";
    }
}
