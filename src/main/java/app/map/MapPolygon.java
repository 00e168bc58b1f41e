/*
 * Holds one polygon read from JSON: an identifier, fill and stroke colors stored as long values, a
 * stroke width, and the list of Point2 vertices. The class declares no constructor, so Gson starts
 * from the implicit one. That gives zero colors and width and a null id and points list, and Gson
 * then sets whatever keys the JSON supplies.
 */
package app.map;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MapPolygon {
    @SerializedName("fillColor")

    private long fillColor;
    /**
     * Vertices keep their order from the JSON array. equals compares the list element by element,
     * so the same points in another order make an unequal polygon.
     */
    @SerializedName("points")


    private ArrayList<Point2> points;
    @SerializedName("polygonId")

    private String polygonId;
    @SerializedName("strokeColor")


    private long strokeColor;
    @SerializedName("strokeWidth")


    private int strokeWidth;

    public final long getFillColor() {
        return this.fillColor;
    }

    public final ArrayList<Point2> getPoints() {
        return this.points;
    }

    public final String getPolygonId() {
        return this.polygonId;
    }

    public final long getStrokeColor() {
        return this.strokeColor;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        return obj instanceof MapPolygon && Intrinsics.areEqual(this.polygonId, ((MapPolygon) obj).polygonId) && this.fillColor == ((MapPolygon) obj).fillColor && this.strokeColor == ((MapPolygon) obj).strokeColor && this.strokeWidth == ((MapPolygon) obj).strokeWidth && Intrinsics.areEqual(this.points, ((MapPolygon) obj).points);
    }

    /**
     * Folds the fields with factor 31 in the same order that equals checks them, so polygons that
     * are equal produce the same hash.
     */
    public int hashCode() {
        // polygonId and points may be null when the JSON omitted them, as equals allows.
        return (((((((((this.polygonId == null ? 0 : this.polygonId.hashCode()) * 31) + Long.hashCode(this.fillColor)) * 31) + Long.hashCode(this.strokeColor)) * 31) + Integer.hashCode(this.strokeWidth)) * 31) + (this.points == null ? 0 : this.points.hashCode())) ;
    }

    public String toString() {
        return "Polygons(polygonId=" + this.polygonId + ", fillColor=" + this.fillColor + ", strokeColor=" + this.strokeColor + ", strokeWidth=" + this.strokeWidth + ", points=" + this.points + ")";
    }
}
