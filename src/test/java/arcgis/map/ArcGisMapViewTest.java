package arcgis.map;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment;
import com.esri.arcgisruntime.geometry.GeometryEngine;
import com.esri.arcgisruntime.geometry.Point;
import com.esri.arcgisruntime.geometry.SpatialReferences;
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer;
import com.esri.arcgisruntime.mapping.view.Graphic;
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay;
import com.esri.arcgisruntime.mapping.view.MapView;
import com.esri.arcgisruntime.symbology.CompositeSymbol;
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol;
import com.esri.arcgisruntime.symbology.SimpleFillSymbol;
import com.esri.arcgisruntime.symbology.TextSymbol;
import com.sun.net.httpserver.HttpServer;

import app.MainActivity;
import app.start.DartSide;
import io.flutter.plugin.platform.PlatformView;

/**
 * Opens the "projects" map platform view through the Flutter engine, then checks what it draws and
 * what it sends back to Dart.
 */
@RunWith(RobolectricTestRunner.class)
public class ArcGisMapViewTest {
    private static final double LAT = 24.4539;
    private static final double LON = 54.3773;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private DartSide dart;
    private List<Object> events;
    private PlatformView platformView;
    private MapView mapView;
    private String image;

    @Before
    public void open() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        dart = new DartSide(activity.getFlutterEngine());
        // Listen before opening the view, so the ESRI_MAP_URL event sent on open lands at index 0.
        events = dart.listen("projects" + MainActivity.EVENTS_SUFFIX);
        platformView = dart.open(activity, MainActivity.MAP_VIEW_TYPE, 1, Map.of("mapTypeId", "projects"));
        mapView = (MapView) platformView.getView();
        // An 8x8 PNG in a temporary file gives markers a file: URL image, so loading needs no
        // network.
        File png = folder.newFile("marker.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        image = png.toURI().toString();
        idle(0);
    }

    private void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, MILLISECONDS);
    }

    private void call(String method, Map<String, Object> arguments) {
        // Map methods reply with no result. Waiting 1100 ms outlasts the view's delayed work:
        // resume's rescale lands between 900 and 1100 ms.
        assertEquals("none", dart.call("projects", method, arguments).kind);
        idle(1100);
    }

    private static Map<String, Object> data(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            // Arguments alternate key and value. An odd count throws
            // ArrayIndexOutOfBoundsException on the last key.
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private Map<String, Object> marker(String id, String type, double lat, double lon) {
        // Colours go over as positive longs, because an ARGB value with a high alpha exceeds
        // Integer.MAX_VALUE. The view turns them back into ints such as 0xFF112233.
        return data("markerId", id, "markerType", type, "position", data("latitude", lat, "longitude", lon),
                "customMarker", data("image", image, "size", data("width", 32.0, "height", 24.0),
                        "markerInfo", data("text", "label " + id, "color", 0xFF112233L)));
    }

    private static Map<String, Object> polygon(String id, double lat, double lon) {
        // The polygon is a 0.002-degree square whose south-west corner is (lat, lon).
        return data("polygonId", id, "fillColor", 0x80FF0000L, "strokeColor", 0xFF0000FFL, "points", List.of(
                data("latitude", lat, "longitude", lon), data("latitude", lat + 0.002, "longitude", lon),
                data("latitude", lat + 0.002, "longitude", lon + 0.002), data("latitude", lat, "longitude", lon + 0.002)));
    }

    private static Map<String, Object> camera(double lat, double lon) {
        return data("latitude", lat, "longitude", lon, "zoomLevel", 15);
    }

    private Map<String, Object> mapData(List<?> markers, List<?> polygons, Object... more) {
        Map<String, Object> map = data(more);
        map.put("markers", markers);
        map.put("polygons", polygons);
        // putIfAbsent lets callers override the camera or zoomLevelData through the extra
        // key-value pairs.
        map.putIfAbsent("initialCameraPosition", camera(LAT, LON));
        // An explicit null keeps zoomLevelData null rather than giving it the class default.
        map.putIfAbsent("zoomLevelData", null);
        return map;
    }

    /**
     * Overlay 0 holds polygons and overlay 1 holds markers. Overlay 2 holds POIs once a refresh
     * adds it.
     */
    private List<Graphic> graphics(int overlay) {
        return mapView.getGraphicsOverlays().get(overlay).getGraphics();
    }

    private List<Object> ids(int overlay) {
        List<Object> ids = new ArrayList<>();
        for (Graphic graphic : graphics(overlay)) {
            ids.add(graphic.getAttributes().get("id"));
        }
        return ids;
    }

    /**
     * Projecting to WGS84 makes X the longitude and Y the latitude.
     */
    private Point center() {
        return (Point) GeometryEngine.project(mapView.screenToLocation(
                new android.graphics.Point(mapView.getWidth() / 2, mapView.getHeight() / 2)), SpatialReferences.getWgs84());
    }

    private void tap(float x, float y) {
        long time = SystemClock.uptimeMillis();
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * Polygon taps also arrive as DID_SELECT_MARKER, carrying the polygon id.
     */
    private List<Object> selections() {
        List<Object> ids = new ArrayList<>();
        for (Object event : events) {
            Map<?, ?> map = (Map<?, ?>) event;
            if ("DID_SELECT_MARKER".equals(map.get("eventName"))) {
                ids.add(((Map<?, ?>) map.get("attributes")).get("id"));
            }
        }
        return ids;
    }

    private void setUpAndLoadOneMarker() {
        call("setUpMap", data("mapUrls", data("esriPortalBaseUrl", "https://portal.test/portal", "itemId", "item-1")));
        call("loadMapData", mapData(List.of(marker("m1", "marker", LAT, LON)), List.of()));
    }

    @Test
    public void openBindsChannelsHandsLicenceAndKeyToTheRuntimeAndSendsMapUrl() {
        // Opening the view alone sets the runtime's licence level and API key.
        assertEquals(ArcGISRuntimeEnvironment.LicenseLevel.LITE, ArcGISRuntimeEnvironment.getLicenseLevel());
        assertEquals("unset-api-key", ArcGISRuntimeEnvironment.getApiKey());
        assertEquals(Map.of("eventName", "ESRI_MAP_URL", "attributes", ""), events.get(0));
        // resume is answered even before any map is set up.
        assertEquals("none", dart.call("projects", "resume", null).kind);
    }

    @Test
    public void setUpMapShowsThePortalBasemapWithTwoOverlaysAndTellsDart() {
        call("setUpMap", data("mapUrls", data("esriPortalBaseUrl", "https://portal.test/portal", "itemId", "item-1")));
        ArcGISVectorTiledLayer layer = (ArcGISVectorTiledLayer) mapView.getMap().getBasemap().getBaseLayers().get(0);
        assertEquals("item-1", layer.getItem().getItemId());
        assertEquals("https://portal.test/portal", layer.getItem().getPortal().getUrl());
        // setUpMap creates exactly two overlays, one for polygons and one for markers.
        assertEquals(2, mapView.getGraphicsOverlays().size());
        assertEquals(Map.of("eventName", "DID_LAYER_LOADED", "attributes", ""), events.get(1));
    }

    @Test
    public void loadMapDataDrawsPolygonsAndMarkersWithIdsAndSymbols() {
        call("setUpMap", data());
        call("loadMapData", mapData(List.of(marker("m1", "marker", LAT, LON)), List.of(polygon("p1", LAT, LON))));
        assertEquals(List.of("p1"), ids(0));
        SimpleFillSymbol fill = (SimpleFillSymbol) graphics(0).get(0).getSymbol();
        assertEquals(0x80FF0000, fill.getColor());
        assertEquals(List.of("m1"), ids(1));
        List<?> symbols = ((CompositeSymbol) graphics(1).get(0).getSymbol()).getSymbols();
        // Symbol 0 is the picture, sized from customMarker's width of 32. Symbol 1 is the label,
        // drawn in bold with markerInfo's colour.
        assertEquals(32f, ((PictureMarkerSymbol) symbols.get(0)).getWidth(), 0f);
        TextSymbol text = (TextSymbol) symbols.get(1);
        assertEquals("label m1", text.getText());
        assertEquals(0xFF112233, text.getColor());
        assertEquals(TextSymbol.FontWeight.BOLD, text.getFontWeight());
    }

    @Test
    public void zoomToPointsFitsSeveralCentresOneOrUsesTheCamera() {
        call("setUpMap", data());
        List<?> two = List.of(marker("a", "marker", LAT, LON), marker("b", "marker", LAT, LON + 0.01));
        call("loadMapData", mapData(two, List.of(), "zoomToFit", true));
        // Two markers 0.01 degree apart: the fitted view centres on LON + 0.005, and the western
        // marker sits 40 px from the left edge.
        assertEquals(LON + 0.005, center().getX(), 1e-6);
        Point left = (Point) GeometryEngine.project(mapView.screenToLocation(new android.graphics.Point(40, 0)),
                SpatialReferences.getWgs84());
        assertEquals(LON, left.getX(), 1e-6);

        // With zoomToFit false, the camera position is used instead of the markers.
        call("loadMapData", mapData(two, List.of(), "zoomToFit", false, "initialCameraPosition", camera(25.0, 55.0)));
        assertEquals(55.0, center().getX(), 1e-6);
        assertEquals(25.0, center().getY(), 1e-6);

        // When polygons are given, the centre lands on the polygon's south-west corner rather than
        // on the default camera position. The scale is the camera's level-15 value.
        call("loadMapData", mapData(two, List.of(polygon("p1", 24.0, 54.0))));
        assertEquals(54.0, center().getX(), 1e-6);
        assertEquals(24.0, center().getY(), 1e-6);
        assertEquals(9027.977411, mapView.getMapScale(), 1e-6);

        // a filtered refresh without polygons fits its markers
        call("refreshMapData", mapData(two, List.of(), "zoomToFit", true, "filterApplied", true));
        assertEquals(LON + 0.005, center().getX(), 1e-6);
    }

    @Test
    public void refreshMapDataFollowsTheFilterAndCountRules() {
        call("setUpMap", data());
        call("loadMapData", mapData(List.of(marker("m1", "marker", LAT, LON)), List.of(polygon("p1", LAT, LON))));
        Object poi = marker("poi1", "poi", LAT, LON);

        // An unfiltered refresh with no polygons leaves the loaded markers and polygons in place.
        // The POI goes into a third overlay.
        call("refreshMapData", mapData(List.of(marker("m2", "marker", LAT, LON), poi), List.of()));
        assertEquals(List.of("poi1"), ids(2));
        assertEquals(List.of("m1"), ids(1));
        assertEquals(List.of("p1"), ids(0));

        // A filtered refresh replaces both markers and polygons.
        call("refreshMapData", mapData(List.of(marker("m3", "marker", LAT, LON), poi), List.of(polygon("p2", LAT, LON)),
                "filterApplied", true));
        assertEquals(List.of("m3"), ids(1));
        assertEquals(List.of("p2"), ids(0));

        List<?> twoPolygons = List.of(polygon("p3", LAT, LON), polygon("p4", LAT, LON));
        // Two polygons after one: the markers and polygons are redrawn.
        call("refreshMapData", mapData(List.of(marker("m4", "marker", LAT, LON), poi), twoPolygons));
        assertEquals(List.of("m4"), ids(1));
        assertEquals(List.of("p3", "p4"), ids(0));

        // The same two polygons again: the markers stay as m4.
        call("refreshMapData", mapData(List.of(marker("m5", "marker", LAT, LON), poi), twoPolygons));
        assertEquals(List.of("m4"), ids(1));

        // Without a POI, m6 is drawn and only two overlays remain.
        call("refreshMapData", mapData(List.of(marker("m6", "marker", LAT, LON)), twoPolygons));
        assertEquals(List.of("m6"), ids(1));
        assertEquals(2, mapView.getGraphicsOverlays().size());
    }

    @Test
    public void firstRefreshWithAnotherPolygonCountRedrawsThem() {
        call("setUpMap", data());
        call("loadMapData", mapData(List.of(marker("m1", "marker", LAT, LON)), List.of(polygon("p1", LAT, LON))));
        call("refreshMapData", mapData(List.of(marker("m2", "marker", LAT, LON), marker("poi1", "poi", LAT, LON)),
                List.of(polygon("p2", LAT, LON), polygon("p3", LAT, LON))));
        assertEquals(List.of("m2"), ids(1));
        assertEquals(List.of("p2", "p3"), ids(0));
    }

    @Test
    public void refreshMapDataZoomsToTheDataAboveItsBottomPadding() {
        setUpAndLoadOneMarker();
        call("refreshMapData", mapData(List.of(), List.of(), "zoomLevelData",
                data("latitude", 25.0, "longitude", 55.0, "zoom", 2000.0, "bottomPadding", 100.0)));
        assertEquals(2000.0, mapView.getMapScale(), 1e-9);
        assertEquals(55.0, center().getX(), 1e-9);
        // 0.0254 m per inch at 96 dpi: 2000 × 0.0254 / 96 ≈ 0.529 m per pixel at scale 2000.
        double metersPerPixel = 2000.0 * 0.0254 / 96;
        // bottomPadding is in dp, so it is scaled by the screen density.
        double padding = 100 * Resources.getSystem().getDisplayMetrics().density;
        double shift = Resources.getSystem().getDisplayMetrics().heightPixels - padding - mapView.getHeight() / 2;
        Point target = (Point) GeometryEngine.project(new Point(55.0, 25.0), SpatialReferences.getWebMercator());
        // The expected centre lies `shift` pixels south of the target, measured in Web Mercator
        // metres.
        Point expected = (Point) GeometryEngine.project(new Point(target.getX(), target.getY() - shift * metersPerPixel,
                SpatialReferences.getWebMercator()), SpatialReferences.getWgs84());
        assertEquals(expected.getY(), center().getY(), 1e-6);
    }

    @Test
    public void tapSendsTheSelectedMarkerOrPolygonOnceDebouncedAndEmptyMapNothing() {
        call("setUpMap", data());
        call("loadMapData", mapData(List.of(marker("m1", "marker", LAT, LON)), List.of()));
        float x = mapView.getWidth() / 2f;
        float y = mapView.getHeight() / 2f;
        tap(x, y);
        idle(350);
        // A second tap 350 ms after the first is dropped, so only one selection is sent.
        tap(x + 1, y);
        idle(1000);
        assertEquals(List.of("m1"), selections());

        // A tap away from every graphic sends nothing.
        tap(5, 5);
        idle(1000);
        assertEquals(List.of("m1"), selections());

        // Moving the polygon 0.001 degree south-west puts the screen centre inside its square.
        call("loadMapData", mapData(List.of(), List.of(polygon("p1", LAT - 0.001, LON - 0.001)),
                "initialCameraPosition", camera(LAT, LON)));
        tap(x, y);
        idle(1000);
        assertEquals(List.of("m1", "p1"), selections());

        // a marker on a polygon is the one selected
        call("loadMapData", mapData(List.of(marker("m2", "marker", LAT, LON)), List.of(polygon("p2", LAT, LON))));
        tap(x, y);
        idle(1000);
        assertEquals(List.of("m1", "p1", "m2"), selections());
    }

    @Test
    public void identifyKeepsToItsToleranceAndChecksItsArguments() throws Exception {
        setUpAndLoadOneMarker();
        GraphicsOverlay markers = mapView.getGraphicsOverlays().get(1);
        int x = mapView.getWidth() / 2;
        int y = mapView.getHeight() / 2;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // A tap 11 dp off the marker selects it. A tap 13 dp off selects nothing, so the hit area
        // ends between the two.
        tap(x + 11 * density, y);
        idle(1000);
        assertEquals(List.of("m1"), selections());
        tap(x + 13 * density, y);
        idle(1000);
        assertEquals(List.of("m1"), selections());

        android.graphics.Point point = new android.graphics.Point(x, y);
        // The identify tolerance is refused above 100, and the result count is refused at 0 and
        // below -1. A count of -1 is accepted.
        assertThrows(IllegalArgumentException.class, () -> mapView.identifyGraphicsOverlayAsync(markers, point, 101, false, 1));
        assertThrows(IllegalArgumentException.class, () -> mapView.identifyGraphicsOverlayAsync(markers, point, 12, false, 0));
        assertThrows(IllegalArgumentException.class, () -> mapView.identifyGraphicsOverlayAsync(markers, point, 12, false, -2));
        assertEquals(1, mapView.identifyGraphicsOverlayAsync(markers, point, 12, false, -1).get().getGraphics().size());
    }

    @Test
    public void resumeReappliesTheScaleAndDisposeDisposesTheView() {
        setUpAndLoadOneMarker();
        List<Object> changes = new ArrayList<>();
        mapView.addViewpointChangedListener(changes::add);
        assertEquals("none", dart.call("projects", "resume", null).kind);
        // The rescale after resume is delayed: nothing changes by 900 ms, then there is exactly
        // one viewpoint change by 1100 ms.
        idle(900);
        assertTrue(changes.isEmpty());
        idle(200);
        assertEquals(1, changes.size());
        assertEquals(9027.977411, mapView.getMapScale(), 1e-6);

        platformView.dispose();
        // Disposing the platform view removes the graphics overlays.
        assertEquals(0, mapView.getGraphicsOverlays().size());
    }

    @Test
    public void drawableLoaderReadsHttpAndFileUrlsAndGivesNullWhenItCannot() throws Exception {
        byte[] png = Files.readAllBytes(new File(new java.net.URI(image)).toPath());
        // Port 0 takes any free port, which is read back from getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/marker.png", exchange -> {
            exchange.sendResponseHeaders(200, png.length);
            exchange.getResponseBody().write(png);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            assertNotNull(DrawableLoader.INSTANCE.load(base + "/marker.png", RuntimeEnvironment.getApplication()));
            // A path with no server context answers 404, and the loader returns null rather than
            // throwing.
            assertNull(DrawableLoader.INSTANCE.load(base + "/missing.png", RuntimeEnvironment.getApplication()));
        } finally {
            server.stop(0);
        }
        assertNotNull(DrawableLoader.INSTANCE.load(image, RuntimeEnvironment.getApplication()));
        // A missing file also gives null.
        assertNull(DrawableLoader.INSTANCE.load(image + ".gone", RuntimeEnvironment.getApplication()));
    }
}
