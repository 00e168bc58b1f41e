/*
 * Holds one map configuration read from JSON under Gson's SerializedName keys: an optional
 * starting camera, lists of markers and polygons, a map type string, zoom settings, the portal
 * URLs and a filter flag. Gson uses the no-argument constructor, which passes every field through
 * the masked constructor's defaults, so any key the JSON leaves out keeps its default. Callers
 * read the fields through the getters, and getScaleForZoom turns the camera's zoom level into a
 * map scale. equals and hashCode cover the same eight fields, so two instances read from identical
 * JSON are equal.
 */
package app.map;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ArcGisMapData {
    @SerializedName("filterApplied")
    private boolean filterApplied;
    @SerializedName("initialCameraPosition")
    private InitialCameraPosition initialCameraPosition;
    @SerializedName("markers")
    private ArrayList<Marker> markers;
    @SerializedName("polygons")
    private ArrayList<MapPolygon> polygons;
    @SerializedName("mapTypeId")
    private String mapTypeId;
    @SerializedName("zoomToFit")
    private boolean zoomToFit;
    @SerializedName("zoomLevelData")
    private ZoomLevelData zoomLevelData;
    @SerializedName("mapUrls")
    private MapUrls mapUrls;


    /**
     * Mask 255 sets all eight low bits, so every argument is replaced. The camera becomes latitude
     * 0, longitude 0 and zoom 17, both lists start empty, mapTypeId is "", both flags are false,
     * and ZoomLevelData and MapUrls take their own all-default masks.
     */
    public ArcGisMapData() {
        this(null, null, null,null,false,null,null,false,255,null);
    }

    /**
     * Rejects null for both lists, mapTypeId, zoomLevelData and mapUrls, and hashCode relies on
     * this when it calls their hashCode without checks. Only initialCameraPosition may be null.
     */
    public ArcGisMapData(InitialCameraPosition initialCameraPosition, ArrayList<Marker> markers, ArrayList<MapPolygon> polygons, String mapTypeId, boolean zoomToFit, ZoomLevelData zoomLevelData, MapUrls mapUrls, boolean filterApplied) {
        Intrinsics.checkNotNullParameter(markers, "markers");
        Intrinsics.checkNotNullParameter(polygons, "polygons");
        Intrinsics.checkNotNullParameter(mapTypeId, "mapTypeId");
        // The error label is "tapToZoom", the same label toString prints for this field.
        Intrinsics.checkNotNullParameter(zoomLevelData, "tapToZoom");
        Intrinsics.checkNotNullParameter(mapUrls, "mapUrls");
        this.initialCameraPosition = initialCameraPosition;
        this.markers = markers;
        this.polygons = polygons;
        this.mapTypeId = mapTypeId;
        this.zoomToFit = zoomToFit;
        this.zoomLevelData = zoomLevelData;
        this.mapUrls = mapUrls;
        this.filterApplied = filterApplied;
    }

    public ArcGisMapData(InitialCameraPosition initialCameraPosition, ArrayList markers, ArrayList polygons, String mapTypeId, boolean zoomToFit, ZoomLevelData zoomLevelData, MapUrls mapUrls, boolean filterApplied, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // Bit n of mask set means "use the default for parameter n"; for example mask = 8 keeps every
        // argument except mapTypeId, which becomes "". Bit 128 clear keeps the passed
        // filterApplied.
        this((mask & 1) != 0 ? new InitialCameraPosition(0.0d, 0.0d, null, 7, null) : initialCameraPosition, (mask & 2) != 0 ? new ArrayList() : markers, (mask & 4) != 0 ? new ArrayList() : polygons, (mask & 8) != 0 ? "" : mapTypeId, (mask & 16) != 0 ? false : zoomToFit, (mask & 32) != 0 ? new ZoomLevelData(0.0d, 0.0d, null, null, null, 31, null) : zoomLevelData, (mask & 64) != 0 ? new MapUrls(null, null, 3, null) : mapUrls, (mask & 128) == 0 ? filterApplied : false);
    }

    public final boolean getFilterApplied() {
        return this.filterApplied;
    }

    public final InitialCameraPosition getInitialCameraPosition() {
        return this.initialCameraPosition;
    }

    public final MapUrls getMapUrls() {
        return this.mapUrls;
    }

    public final ArrayList<Marker> getMarkers() {
        return this.markers;
    }

    public final ArrayList<MapPolygon> getPolygons() {
        return this.polygons;
    }

    @Override
    public boolean equals(Object obj) {
        ArcGisMapData arcGisMapData;
        if (this == obj) {
            return true;
        }
        // The lists are compared with ArrayList.equals, element by element. The same markers in
        // another order make the two objects unequal.
        return obj instanceof ArcGisMapData
                && Intrinsics.areEqual(initialCameraPosition, (arcGisMapData = (ArcGisMapData) obj).initialCameraPosition)
                && Intrinsics.areEqual(this.markers, arcGisMapData.markers)
                && Intrinsics.areEqual(this.polygons, arcGisMapData.polygons)
                && Intrinsics.areEqual(this.mapTypeId, arcGisMapData.mapTypeId)
                && this.zoomToFit == arcGisMapData.zoomToFit
                && Intrinsics.areEqual(this.zoomLevelData, arcGisMapData.zoomLevelData)
                && Intrinsics.areEqual(this.mapUrls, arcGisMapData.mapUrls)
                && this.filterApplied == arcGisMapData.filterApplied;
    }

    public final ZoomLevelData getZoomLevelData() {
        return this.zoomLevelData;
    }

    // Map scale for the camera's zoom level (0..23); any other or missing level uses the scale of level 16.
    public final double getScaleForZoom() {
        // A null camera leaves zoomLevel null, so the chain below falls through to its final
        // fallback.
        InitialCameraPosition initialCameraPosition = this.initialCameraPosition;
        Integer zoomLevel = null;
        if (initialCameraPosition != null) {
            zoomLevel = initialCameraPosition.getZoomLevel();
        }
        // Each level's scale is half the one before it: level 0 gives 2.95828763795777E8 and level
        // 1 gives 1.47914381897889E8. A default-built instance has zoom 17 and returns
        // 2256.994353. A zoom of 24 or -1 returns the level-16 value 4513.988705.
        return (zoomLevel != null && zoomLevel.intValue() == 0) ? 2.95828763795777E8d : (zoomLevel != null && zoomLevel.intValue() == 1) ? 1.47914381897889E8d : (zoomLevel != null && zoomLevel.intValue() == 2) ? 7.3957190948944E7d : (zoomLevel != null && zoomLevel.intValue() == 3) ? 3.6978595474472E7d : (zoomLevel != null && zoomLevel.intValue() == 4) ? 1.8489297737236E7d : (zoomLevel != null && zoomLevel.intValue() == 5) ? 9244648.868618d : (zoomLevel != null && zoomLevel.intValue() == 6) ? 4622324.434309d : (zoomLevel != null && zoomLevel.intValue() == 7) ? 2311162.217155d : (zoomLevel != null && zoomLevel.intValue() == 8) ? 1155581.108577d : (zoomLevel != null && zoomLevel.intValue() == 9) ? 577790.554289d : (zoomLevel != null && zoomLevel.intValue() == 10) ? 288895.277144d : (zoomLevel != null && zoomLevel.intValue() == 11) ? 144447.638572d : (zoomLevel != null && zoomLevel.intValue() == 12) ? 72223.819286d : (zoomLevel != null && zoomLevel.intValue() == 13) ? 36111.909643d : (zoomLevel != null && zoomLevel.intValue() == 14) ? 18055.954822d : (zoomLevel != null && zoomLevel.intValue() == 15) ? 9027.977411d : (zoomLevel != null && zoomLevel.intValue() == 16) ? 4513.988705d : (zoomLevel != null && zoomLevel.intValue() == 17) ? 2256.994353d : (zoomLevel != null && zoomLevel.intValue() == 18) ? 1128.497176d : (zoomLevel != null && zoomLevel.intValue() == 19) ? 564.248588d : (zoomLevel != null && zoomLevel.intValue() == 20) ? 282.124294d : (zoomLevel != null && zoomLevel.intValue() == 21) ? 141.062147d : (zoomLevel != null && zoomLevel.intValue() == 22) ? 70.5310735d : (zoomLevel != null && zoomLevel.intValue() == 23) ? 35.2655368d : 4513.988705d;
    }

    public final boolean isZoomToFit() {
        return this.zoomToFit;
    }

    /**
     * Folds the fields with factor 31 in the same order that equals checks them, using 0 for a
     * null camera and 1 or 0 for each boolean. The lists are held by reference, so adding a marker
     * after the object is stored in a hash-based collection changes its hash.
     */
    public int hashCode() {
        InitialCameraPosition initialCameraPosition = this.initialCameraPosition;
        int hashCode = initialCameraPosition == null ? 0 : initialCameraPosition.hashCode();
        int hashCode2 = (this.markers.hashCode() + (hashCode * 31)) * 31;
        int hashCode3 = (this.mapTypeId.hashCode() + ((hashCode2 + this.polygons.hashCode()) * 31)) * 31;
        int i = this.zoomToFit ? 1 : 0;
        int hashCode4 = (this.zoomLevelData.hashCode() + ((hashCode3 + i) * 31)) * 31;
        return ((hashCode4 + this.mapUrls.hashCode()) * 31) + (this.filterApplied ? 1 : 0);
    }

    public String toString() {
        return "ArcGisMapData(initialCameraPosition=" + this.initialCameraPosition + ", markers=" + this.markers + ", polygons=" + this.polygons + ", mapTypeId=" + this.mapTypeId + ", zoomToFit=" + this.zoomToFit + ", tapToZoom=" + this.zoomLevelData + ", mapUrls=" + this.mapUrls + ", filterApplied=" + this.filterApplied + ")";
    }
}
