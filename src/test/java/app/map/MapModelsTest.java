/*
 * Tests the map data models as they arrive from Dart, where an argument map is turned into JSON
 * with org.json and then read by Gson. The tests check the defaults that fill keys the map leaves
 * out, the zoom-to-scale table behind getScaleForZoom and the alignment codes of MarkerInfo.
 */
package app.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.esri.arcgisruntime.symbology.TextSymbol;
import com.google.gson.Gson;

@RunWith(RobolectricTestRunner.class)
public class MapModelsTest {
    /** As the map view reads a method call's arguments: Map -> JSONObject -> Gson. */
    static ArcGisMapData fromChannel(Map<String, Object> arguments) {
        return new Gson().fromJson(new JSONObject(arguments).toString(), ArcGisMapData.class);
    }

    @Test
    public void mapJsonBecomesMapDataWithTheClassesDefaults() {
        // Only the marker id, type and position are given, so every other field must come out at
        // its class default.
        ArcGisMapData data = fromChannel(Map.of("markers", List.of(Map.of("markerId", "m1", "markerType", "marker",
                "position", Map.of("latitude", 24.4, "longitude", 54.3)))));
        Marker marker = data.getMarkers().get(0);
        assertEquals("m1", marker.getMarkerId());
        assertEquals(new Point2(24.4, 54.3), marker.getPosition());
        assertEquals(new CustomMarker(), marker.getCustomMarker());
        assertEquals(Double.valueOf(40.0), marker.getCustomMarker().getSize().getWidth());
        // With no initialCameraPosition key, the camera sits at 0,0 with zoom 17.
        assertEquals(new InitialCameraPosition(0.0, 0.0, 17), data.getInitialCameraPosition());
        assertEquals(new ZoomLevelData(0.0, 0.0, 4513.988705, 0.0, null), data.getZoomLevelData());
        assertEquals(new MapUrls("", ""), data.getMapUrls());
        assertEquals(0, data.getPolygons().size());
        // An empty argument map gives data equal to the no-argument constructor, so Gson keeps the
        // field initialisers for keys it never sees.
        assertEquals(new ArcGisMapData(), fromChannel(Map.of()));

        // A HashMap is needed here because Map.of refuses null values.
        Map<String, Object> nullZoom = new HashMap<>();
        nullZoom.put("zoomLevelData", null);
        // An explicit null, unlike an absent key, replaces the default with null.
        assertNull(fromChannel(nullZoom).getZoomLevelData());
    }

    @Test
    public void scaleForZoomCoversLevelsZeroToTwentyThreeAndFallsBackToSixteen() {
        // A delta of 0.0 demands the exact table value.
        assertEquals(2.95828763795777E8, scale(0), 0.0);
        assertEquals(9027.977411, scale(15), 0.0);
        assertEquals(35.2655368, scale(23), 0.0);
        // Levels outside 0 to 23 fall back to 4513.988705. That is half the level-15 scale of
        // 9027.977411, which makes it the level-16 value.
        assertEquals(4513.988705, scale(24), 0.0);
        assertEquals(4513.988705, scale(-1), 0.0);
        // With a null camera position, the scale also falls back to the level-16 value.
        assertEquals(4513.988705, new ArcGisMapData(null, new ArrayList<>(), new ArrayList<>(), "",
                false, new ZoomLevelData(), new MapUrls(), false).getScaleForZoom(), 0.0);
    }

    /**
     * Builds map data whose only key is the camera zoom level and reads back its scale.
     */
    private static double scale(int zoomLevel) {
        return fromChannel(Map.of("initialCameraPosition", Map.of("zoomLevel", zoomLevel))).getScaleForZoom();
    }

    @Test
    public void markerInfoAlignments() {
        // A MarkerInfo made with no arguments is centred horizontally and aligned to the top.
        assertEquals(TextSymbol.HorizontalAlignment.CENTER, new MarkerInfo().getHorizontalAlignment());
        assertEquals(TextSymbol.VerticalAlignment.TOP, new MarkerInfo().getVerticalAlignment());
        TextSymbol.HorizontalAlignment[] horizontal = {TextSymbol.HorizontalAlignment.LEFT,
                TextSymbol.HorizontalAlignment.CENTER, TextSymbol.HorizontalAlignment.RIGHT, TextSymbol.HorizontalAlignment.CENTER};
        TextSymbol.VerticalAlignment[] vertical = {TextSymbol.VerticalAlignment.TOP,
                TextSymbol.VerticalAlignment.MIDDLE, TextSymbol.VerticalAlignment.BOTTOM, TextSymbol.VerticalAlignment.MIDDLE};
        // The same number is passed as both alignment codes. Codes 0, 1 and 2 give left, centre
        // and right, and top, middle and bottom. Code 3 gives centre and middle, like 1.
        for (int i = 0; i < 4; i++) {
            MarkerInfo info = new MarkerInfo("label", i, i, 0.0, 0.0, 0L, 10.0, 0.0, 0.0);
            assertEquals(horizontal[i], info.getHorizontalAlignment());
            assertEquals(vertical[i], info.getVerticalAlignment());
        }
    }
}
