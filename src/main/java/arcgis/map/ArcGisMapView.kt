package arcgis.map

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.util.Log
import android.view.MotionEvent
import android.view.View

import app.map.ArcGisMapData
import app.map.CustomMarker
import app.map.Marker
import app.map.MapPolygon

import channels.ChannelRegistry
import channels.EventSink

import com.esri.arcgisruntime.ArcGISRuntimeEnvironment
import com.esri.arcgisruntime.geometry.Envelope
import com.esri.arcgisruntime.geometry.GeometryEngine
import com.esri.arcgisruntime.geometry.Point
import com.esri.arcgisruntime.geometry.PointCollection
import com.esri.arcgisruntime.geometry.Polygon
import com.esri.arcgisruntime.geometry.SpatialReferences
import com.esri.arcgisruntime.layers.ArcGISVectorTiledLayer
import com.esri.arcgisruntime.mapping.ArcGISMap
import com.esri.arcgisruntime.mapping.Basemap
import com.esri.arcgisruntime.mapping.Viewpoint
import com.esri.arcgisruntime.mapping.view.DefaultMapViewOnTouchListener
import com.esri.arcgisruntime.mapping.view.Graphic
import com.esri.arcgisruntime.mapping.view.GraphicsOverlay
import com.esri.arcgisruntime.mapping.view.IdentifyGraphicsOverlayResult
import com.esri.arcgisruntime.mapping.view.MapView
import com.esri.arcgisruntime.portal.Portal
import com.esri.arcgisruntime.portal.PortalItem
import com.esri.arcgisruntime.symbology.CompositeSymbol
import com.esri.arcgisruntime.symbology.PictureMarkerSymbol
import com.esri.arcgisruntime.symbology.SimpleFillSymbol
import com.esri.arcgisruntime.symbology.SimpleLineSymbol
import com.esri.arcgisruntime.symbology.TextSymbol

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler

import io.flutter.plugin.platform.PlatformView

import com.google.gson.Gson

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

import java.util.concurrent.ExecutionException

import kotlin.math.roundToInt

class ArcGisMapView(
    private val context: Context,
    params: Map<String, Any?>?
) : PlatformView, MethodCallHandler {
    private var previousCount = 0
    private var methodChannel: MethodChannel? = null
    private lateinit var eventSink: EventSink
    private lateinit var mapView: MapView
    private val mapPoints = arrayListOf<Point>()
    private val bitmapCache = mutableMapOf<String, BitmapDrawable>()
    private val scope = CoroutineScope(Dispatchers.Main)

    init {
        registerChannels(params)
        initMapView()
        notifyMapUrl()
    }

    private fun identifyGraphics(
        graphicsOverlay: GraphicsOverlay, screenPoint: android.graphics.Point, onNoHit: () -> Unit = {}
    ) {
        // Tolerance is 12 (device-independent pixels), popups are not required, and at most one
        // graphic is returned per overlay.
        val identify = mapView.identifyGraphicsOverlayAsync(
            graphicsOverlay, screenPoint, 12.0, false, 1
        )

        identify.addDoneListener {
            try {
                val result = identify.get()
                onIdentifyResult(result)
                if (result.graphics.isEmpty()) onNoHit()
            } catch (e: InterruptedException) {
                Log.e("ArcGisMapView", "Error identifying results: ${e.message}")
            } catch (e: ExecutionException) {
                Log.e("ArcGisMapView", "Error identifying results: ${e.message}")
            }
        }
    }

    /**
     * Set up base map from params data, set graphic overlays and layer loaded event.
     * Set the map to mapView and add graphics overlays for polygons and markers.
     * Add layer loaded event to notify the caller when the base map layer is loaded.
     * Set the touch listener for mapView, which identifies the graphics at a tapped location.
     *
     *
     * @param params The map data used to set up the base map and graphic overlays.
     */
    fun setUpMap(params: ArcGisMapData) {
        val portal = Portal(params.mapUrls.esriPortalBaseUrl)
        val portalItem = PortalItem(portal, params.mapUrls.itemId)
        val vtpk = ArcGISVectorTiledLayer(portalItem)
        val basemap = Basemap(vtpk)
        val map = ArcGISMap(basemap)
        mapView.map = map
        // Overlay order is fixed: index 0 is polygons, index 1 is markers, and index 2 (POIs) is
        // added later by updatePoiMarkers. Every other method addresses overlays by these indices.
        mapView.graphicsOverlays.add(GraphicsOverlay())

        mapView.graphicsOverlays.add(GraphicsOverlay())
        // The event is posted as soon as the layer is set on the view, not when the layer finishes
        // loading.
        notifyLayerLoaded()
        val navigationListener: DefaultMapViewOnTouchListener =
            object : DefaultMapViewOnTouchListener(mapView.context, mapView) {

                /**
                 * Identify the graphics at the tapped screen location, first among the markers
                 * and then among the polygons.
                 *
                 * @param e The motion event for single tap gesture.
                 * @return A boolean value indicating whether the tap is consumed or not.
                 */
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    val screenPoint = android.graphics.Point(
                        e.x.roundToInt(),
                        e.y.roundToInt()
                    )
                    // Overlay 1 holds markers and overlay 0 polygons, so markers are queried
                    // first; the polygons are queried only when no marker was hit.
                    identifyGraphics(mapView.graphicsOverlays[1], screenPoint) {
                        identifyGraphics(mapView.graphicsOverlays[0], screenPoint)
                    }
                    return true
                }
            }

        mapView.setOnTouchListener(navigationListener)
    }

    /**
     * Set the viewpoint for the MapView based on the data. Get the latitude and longitude of polygon or markers.
     *
     * @param params The map data used in updating the MapView.
     */
    private fun zoomToPoints(params: ArcGisMapData) {
        try {
            // mapPoints stores x as longitude and y as latitude, so the envelope spans the extreme
            // positions. For example, points (10, 50) and (12, 48) give an envelope from (10, 48)
            // to (12, 50), framed with 40 of padding.
            if (mapPoints.size > 1 && params.isZoomToFit) {
                val minX = mapPoints.minOf { it.x }
                val minY = mapPoints.minOf { it.y }
                val minPoint = Point(minX, minY, SpatialReferences.getWgs84())
                val maxX = mapPoints.maxOf { it.x }
                val maxY = mapPoints.maxOf { it.y }
                val maxPoint = Point(maxX, maxY, SpatialReferences.getWgs84())
                val envelope = Envelope(minPoint, maxPoint)
                mapView.setViewpointGeometryAsync(envelope, 40.0)
                return
            } else if (mapPoints.size == 1) {
                // With exactly one stored point (the first vertex of the only polygon, or the only
                // marker), the view centres on it.
                val selectedLatitude = mapPoints.first().y
                val selectedLongitude = mapPoints.first().x
                setViewpointCenter(selectedLatitude, selectedLongitude, params.scaleForZoom)
                return
            }
            // This is reached when there are no points, or several points with zoomToFit off. The
            // initial camera position must then be non-null.
            val zoomToPositionLatitude: Double = params.initialCameraPosition!!.latitude
            val zoomToPositionLongitude: Double = params.initialCameraPosition!!.longitude
            setViewpointCenter(
                zoomToPositionLatitude, zoomToPositionLongitude, params.scaleForZoom
            )
        } catch (e: Exception) {
            // This fallback uses the same initial camera position. If that is null, this throws
            // out of the method.
            val zoomToPositionLatitude: Double = params.initialCameraPosition!!.latitude
            val zoomToPositionLongitude: Double = params.initialCameraPosition!!.longitude
            setViewpointCenter(
                zoomToPositionLatitude, zoomToPositionLongitude, params.scaleForZoom
            )
            return
        }
    }

    /**
     * After one second, reapply the current viewpoint scale of the MapView.
     * Schedules itself again if that fails.
     */
    fun scheduleViewpointRefresh() {
        // There is no retry limit: every exception schedules another attempt one second later.
        Handler().postDelayed({
            try {
                mapView.setViewpointScaleAsync(mapView.mapScale)
            } catch (e: Exception) {
                scheduleViewpointRefresh()
            }
        }, 1000)
    }

    /**
     * Refreshes markers data for the MapView.
     * Set the viewpoint for the MapView based on the data.
     *
     * @fun updatePoiMarkers Update POI markers in the MapView.
     * @fun updateMarkers Add new markers to the MapView.
     * @fun drawPolygons Add new polygons to the MapView.
     * @param params The map data used in updating the markers.
     */
    fun refreshMapData(params: ArcGisMapData) {
        try {

            // The markers are split by type before posting. Types other than "poi" and "marker"
            // are dropped.
            val poiMarkers = ArrayList(params.markers.filter { it.markerType == "poi" })
            val member = ArrayList(params.markers.filter { it.markerType == "marker" })
            mapView.post {
                // POIs are rebuilt only when there is no zoom target.
                if (params.zoomLevelData == null) {
                    updatePoiMarkers(poiMarkers)
                }
                val isDataOrFilterChanged = shouldRefreshMarkers(params, poiMarkers)
                if (isDataOrFilterChanged) {
                    // With no polygons, updateMarkers rebuilds mapPoints from marker positions.
                    // Otherwise mapPoints keeps the polygon points.
                    val isGraphicCleared = params.polygons.size == 0
                    updateMarkers(member, isGraphicCleared)
                }
                if (hasCountChanged(params)) {
                    // This guard keeps markers from being rebuilt twice in one pass when the first
                    // check already rebuilt them.
                    if (!shouldRefreshMarkers(params, poiMarkers)) {
                        val isGraphicCleared = params.polygons.size == 0
                        updateMarkers(member, isGraphicCleared)
                    }
                    drawPolygons(params.polygons)
                }
                if (params.zoomLevelData != null) {
                    scheduleZoomToData(params)
                } else {
                    zoomToPoints(params)
                }
                scheduleViewpointRefresh()
            }
        } catch (e: Exception) {
            Log.e("ArcGisMapView", e.toString())
        }

    }

    /**
     * Register the MethodChannel and event channel's handler.
     *
     * @param params The creation params holding the mapTypeId of the channels.
     */
    fun registerChannels(params: Map<String, Any?>?) {
        // This throws if params is null or "mapTypeId" is not a String. The same id selects both
        // the method channel and the event channel.
        val mapTypeId = params?.get("mapTypeId") as String
        val specificMethodChannel = ChannelRegistry.methodChannel(mapTypeId)
        if (specificMethodChannel != null) {
            methodChannel = specificMethodChannel
            specificMethodChannel.setMethodCallHandler(this)
        } else {
            Log.e("registerAllMethodAndEventChannels", "methodChannel not found or wrong name ")
        }
        val sink = ChannelRegistry.eventChannel(mapTypeId)
        if (sink != null) {
            // If no sink is found, eventSink stays uninitialised and sendEvent will fail later.
            eventSink = sink
        } else {
            Log.e("registerAllMethodAndEventChannels", "eventChannel not found or wrong name ")

        }
    }

    /**
     * Set the license and API key of the MapView.
     * Pass them through MapView's runtime environment and create the MapView.
     *
     */
    fun initMapView() {
        try {
            val license = readMetaData("ESRI_MAP_LICENSE")
            val apiKey = readMetaData("ESRI_MAP_KEY")
            // The runtime license and API key are set before the MapView is created.
            ArcGISRuntimeEnvironment.setLicense(license)
            ArcGISRuntimeEnvironment.setApiKey(apiKey)
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        mapView = MapView(context)
    }

    /**
     * Get metaData value from meta tag in the application level manifest file.
     *
     * @param key The key for metaData value.
     * @return The metaData string value.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    private fun readMetaData(key: String): String {
        val packageManager = context.packageManager
        val appInfo = packageManager.getApplicationInfo(
            context.packageName,
            PackageManager.GET_META_DATA
        )
        // The template turns a missing key into the string "null" rather than throwing.
        return "${appInfo.metaData[key]}"
    }


    /**
     * Send current state to Flutter side.
     * This allows the Flutter side to know the current state and update the UI accordingly.
     *
     * @param eventName Current state or information.
     * @param data Additional data associated with the current state.
     */
    private fun sendEvent(eventName: String, data: Any?) {
        try {
            val event = mapOf(
                "eventName" to eventName,
                "attributes" to data
            )
            // Events are posted to the view's thread so the sink is called on the main thread.
            mapView.post {
                eventSink.success(event)
            }
        } catch (e: Exception) {
            print(e.toString())
        }
    }

    /**
     * Raise event to Flutter side to notify them when the base map is loaded.
     */
    private fun notifyLayerLoaded() {
        sendEvent("DID_LAYER_LOADED", "")
    }

    // Method to create the picture marker symbol
    private fun createPictureSymbol(customMarker: CustomMarker): PictureMarkerSymbol? {
        return try {
            val image = customMarker.image
            val drawable = if (image != null) getCachedDrawable(image, context) else null
            // get() blocks until the symbol is built. Any failure here, including a null size,
            // makes the method return null, and the marker then gets no picture.
            val pictureMarker = PictureMarkerSymbol.createAsync(drawable).get()
            // A null width or height defaults to 40.
            pictureMarker.width = customMarker.size!!.width?.toFloat() ?: 40f
            pictureMarker.height = customMarker.size!!.height?.toFloat() ?: 40f
            pictureMarker
        } catch (e: java.lang.Exception) {
            null
        }
    }

    /**
     * Create the text symbol of a marker and set its offset, font size, style and text color.
     *
     * @param customMarker The properties used to set the text data.
     */

    // Method to create the text symbol
    private fun createTextSymbol(customMarker: CustomMarker): TextSymbol? {
        // This returns null when markerInfo is absent. Missing font size, text, colour and offsets
        // default to 10, empty text, black and 0, and text is always bold.
        return customMarker.markerInfo?.let { markerInfo ->
            TextSymbol(
                (markerInfo.fontSize ?: 10.0).toFloat(),
                markerInfo.text ?: "",
                markerInfo.color?.toInt() ?: Color.BLACK,
                markerInfo.horizontalAlignment,
                markerInfo.verticalAlignment
            ).apply {
                offsetY = (markerInfo.offsetY ?: 0.0).toFloat()
                offsetX = (markerInfo.offsetX ?: 0.0).toFloat()
                fontWeight = TextSymbol.FontWeight.BOLD
            }
        }
    }

    /**
     * Set the viewpoint of the MapView to the given center and scale.
     *
     */
    private fun setViewpointCenter(
        selectedLatitude: Double,
        selectedLongitude: Double,
        scaleForZoom: Double
    ) {
        val viewpoint = Viewpoint(selectedLatitude, selectedLongitude, scaleForZoom)
        mapView.setViewpoint(viewpoint)
    }

    /**
     * Notify Map URL.
      */
    fun notifyMapUrl() {
        sendEvent("ESRI_MAP_URL", "")
    }

    /**
     * Add markers on the MapView. Set text symbol on markers.
     *
     * @param markers The list of markers that need to be displayed on the MapView.
     * @fun createTextSymbol to set the text properties for markers and add the text
     *                       symbol to the graphic.
     */
    fun updateMarkers(
        markers: ArrayList<Marker>,
        isGraphicCleared: Boolean
    ) {
        try {
            val markerGraphics = arrayListOf<Graphic>()
            if (isGraphicCleared) mapPoints.clear()
            for (item in markers) {
                // mapPoints is only reset and refilled when no polygons are drawn, so zIndex then
                // increases per marker (1, 2, 3, …). Otherwise it is the same for every marker.
                if (isGraphicCleared) mapPoints.add(Point(item.position!!.longitude, item.position!!.latitude))
                val attributes = mapOf("id" to item.markerId)
                try {
                    val compositeMarker = CompositeSymbol()
                    // Markers without a customMarker are skipped entirely. If the picture fails,
                    // the graphic is still added with an empty composite symbol.
                    if (item.customMarker != null) {
                        item.customMarker?.let { customMarker ->
                            val pictureMarker = createPictureSymbol(customMarker)
                            if (pictureMarker != null) {
                                try {
                                    val textSymbol: TextSymbol? = createTextSymbol(customMarker)
                                    if (textSymbol != null) {
                                        compositeMarker.symbols.addAll(listOf(pictureMarker, textSymbol))
                                    } else {
                                        compositeMarker.symbols.addAll(listOf(pictureMarker))
                                    }
                                } catch (e: Exception) {
                                    Log.e("ArcGisMapView", e.toString())
                                }
                            }
                        }
                        val mapPoint = Point(
                            item.position!!.longitude,
                            item.position!!.latitude, SpatialReferences.getWgs84()
                        )
                        val graphic = Graphic(mapPoint, attributes, compositeMarker)
                        graphic.zIndex = mapPoints.size
                        markerGraphics.add(graphic)
                    }
                } catch (ex: Exception) {
                    Log.e("ArcGisMapView", ex.toString())
                }
            }
            // The cache is emptied after every batch, so it only avoids reloading the same image
            // within a single call.
            bitmapCache.clear()
            if (markerGraphics.isNotEmpty()) {
                // The marker overlay is always emptied, even when the new list is empty.
                mapView.graphicsOverlays[1].graphics.clear()
                mapView.graphicsOverlays[1].graphics.addAll(markerGraphics)
            } else {
                mapView.graphicsOverlays[1].graphics.clear()
            }
        } catch (e: java.lang.Exception) {
            Log.e("ArcGisMapView", e.toString())
        }
    }

    /**
     * Displays POIs on the MapView in their own graphics overlay.
     *
     * @param markers The POI markers used to set the graphic's attributes and symbol.
     */
    private fun updatePoiMarkers(markers: ArrayList<Marker>) {
        try {
            val markerGraphics = arrayListOf<Graphic>()
            for (item in markers) {
                val attributes = mapOf("id" to item.markerId)
                try {
                    if (item.customMarker != null) {
                        item.customMarker?.let { customMarker ->
                            val pictureMarker = createPictureSymbol(customMarker)
                            if (pictureMarker != null) {
                                val mapPoint = Point(
                                    item.position!!.longitude,
                                    item.position!!.latitude, SpatialReferences.getWgs84()
                                )
                                val graphic = Graphic(mapPoint, attributes, pictureMarker)
                                graphic.zIndex = mapPoints.size
                                markerGraphics.add(graphic)
                            }
                        }
                    }
                } catch (ex: Exception) {
                    Log.e("ArcGisMapView", ex.toString())
                }
            }
            bitmapCache.clear()
            if (markerGraphics.isNotEmpty()) {
                // The POI overlay is replaced with a fresh one at index 2 rather than cleared in
                // place.
                if (mapView.graphicsOverlays.size > 2) {
                    mapView.graphicsOverlays[2].graphics.clear()
                    mapView.graphicsOverlays.removeAt(2)
                }
                mapView.graphicsOverlays.add(GraphicsOverlay())
                mapView.graphicsOverlays[2].graphics.addAll(markerGraphics)
            } else {
                // Empty POI data removes overlay 2. If that overlay does not exist, this throws
                // and the exception is only logged.
                mapView.graphicsOverlays[2].graphics.clear()
                mapView.graphicsOverlays.removeAt(2)
            }
        } catch (e: java.lang.Exception) {
            Log.e("ArcGisMapView", e.toString())
        }
    }

    /**
     * Displays polygons on the MapView.
     *
     * @param polygons The polygon's data that need to be displayed on the MapView. Any existing polygons are cleared before adding the new ones.
     */
    fun drawPolygons(polygons: ArrayList<MapPolygon>) {
        // mapPoints is reset to the first vertex of each polygon and is used later by
        // zoomToPoints. Without polygons it keeps the marker points updateMarkers stored.
        if (polygons.isNotEmpty()) mapPoints.clear()
        mapView.graphicsOverlays[0].graphics.clear()
        for (polygon in polygons) {
            mapPoints.add(Point(polygon.points.first().longitude,polygon.points.first().latitude))
            // Vertices are read as WGS84 longitude/latitude.
            val polygonPointCollection = PointCollection(SpatialReferences.getWgs84()).apply {
                polygon.points.forEach {
                    add(Point(it.longitude, it.latitude))
                }
            }
            val polygonGeometry = Polygon(polygonPointCollection)
            SimpleLineSymbol(
                SimpleLineSymbol.Style.SOLID,
                polygon.strokeColor.toInt(),
                1f
            )
            val borderLineSymbol: SimpleLineSymbol =
                SimpleLineSymbol(SimpleLineSymbol.Style.SOLID, Color.WHITE, 2f)

            // The fill uses the polygon's fillColor with a solid white border 2 wide.
            val simpleFillSymbol = SimpleFillSymbol(
                SimpleFillSymbol.Style.SOLID,
                polygon.fillColor.toInt(),
                borderLineSymbol
            )
            val attributePolygon = mapOf("id" to polygon.polygonId)
            val polygonGraphic = Graphic(polygonGeometry, attributePolygon, simpleFillSymbol)
            mapView.graphicsOverlays[0].graphics.add(polygonGraphic)
        }
    }

    /**
     * Return the current view.
     *
     * @return MapView representing the current view.
     */
    override fun getView(): View {
        return mapView
    }

    /**
     * Handles the method calls received on the MethodChannel.
     *
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "loadMapData" -> {
                // Arguments are converted map → JSON → ArcGisMapData, so field names must match
                // what Gson expects.
                val argJson = JSONObject(call.arguments as Map<String?, Any?>)
                val data = Gson().fromJson(argJson.toString(), ArcGisMapData::class.java)
                loadMapData(data)
            }

            "refreshMapData" -> {
                val argJson = JSONObject(call.arguments as Map<String?, Any?>)
                val data = Gson().fromJson(argJson.toString(), ArcGisMapData::class.java)
                refreshMapData(data)
            }

            "resume" -> {
                scheduleViewpointRefresh()
            }

            "setUpMap" -> {
                val argJson = JSONObject(call.arguments as Map<String?, Any?>)
                val data = Gson().fromJson(argJson.toString(), ArcGisMapData::class.java)
                setUpMap(data)
            }
        }
    }

    /**
     * Disposes the MapView.
     *
     */
    override fun dispose() {
        mapView.dispose()
    }

    /**
     * After 500 milliseconds, centre the MapView on the zoom level data, then move the centre
     * so that the point lands above the bottom padding.
     *
     * @param params The map data holding the zoom level data.
     */
    fun scheduleZoomToData(params: ArcGisMapData) {
        Handler().postDelayed({
            // Sizes come from the whole display, not from this view.
            val width = Resources.getSystem().displayMetrics.widthPixels
            val height = Resources.getSystem().displayMetrics.heightPixels
            val halfWidth = width / 2
            val zoomLevelData = params.zoomLevelData
            if (zoomLevelData != null) {
                val selectedLatitude = zoomLevelData.latitude
                val selectedLongitude = zoomLevelData.longitude
                val scaleForZoom = zoomLevelData.zoom
                // bottomPadding must be non-null. For example, 100 dp at density 2.5 becomes 250
                // px, and on a 2000 px-high screen the sampled point is y = 1750.
                val bottomPadding = dpToPx(zoomLevelData.bottomPadding!!)
                val sampledY = height - bottomPadding
                // The view is centred on the target first, so that the screen-to-map conversion
                // below is measured in that view.
                setViewpointCenter(selectedLatitude, selectedLongitude, scaleForZoom)
                try {
                    val screenPoint = android.graphics.Point(
                        halfWidth,
                        sampledY
                    )
                    // The map location under the screen point is converted back to WGS84 and
                    // becomes the new centre. This shifts the view so the target sits relative to
                    // the bottom padding.
                    val currentLocation: Point = mapView.screenToLocation(screenPoint)
                    val projectedPoint = GeometryEngine.project(
                        currentLocation, SpatialReferences.getWgs84()
                    ) as Point
                    setViewpointCenter(projectedPoint.y, projectedPoint.x, scaleForZoom)
                } catch (e: Exception) {
                    Log.e("error::", e.printStackTrace().toString())
                }
            }
        }, 500)
    }

    private fun dpToPx(dp: Double): Int {
        val density = Resources.getSystem().displayMetrics.density
        // The result is truncated toward zero, so 10.5 px becomes 10.
        return (dp * density).toInt()
    }

    // Markers are redrawn when a filter is applied, when there are no POIs, or when zooming to a selected item.
    private fun shouldRefreshMarkers(
        params: ArcGisMapData,
        poiMarkers: ArrayList<Marker>
    ) = params.filterApplied || poiMarkers.size == 0 || (poiMarkers.size > 0 && params.zoomLevelData != null)

    // Remembers the polygon count and reports whether a filter is applied or the count changed since the last time.
    private fun hasCountChanged(params: ArcGisMapData): Boolean {
        // previousCount is only stored when this returns true. For example, with previous 3 and
        // now 5 it returns true and stores 5.
        return if (params.filterApplied || previousCount != params.polygons.size) {
            previousCount = params.polygons.size
            true
        } else false
    }

    private fun getCachedDrawable(url: String, context: Context): BitmapDrawable? {
        // An image that fails to load is not cached, so it is retried on every lookup.
        return if (bitmapCache.containsKey(url)) {
            bitmapCache[url]
        } else {
            val bitmapDrawable = DrawableLoader.load(url, context)
            if (bitmapDrawable != null) {
                bitmapCache[url] = bitmapDrawable
            }
            bitmapDrawable
        }
    }

    private fun onIdentifyResult(result: IdentifyGraphicsOverlayResult) {
        // IdentifyGraphicsOverlayResult now contains any identified graphics
        if (result.graphics.isNotEmpty()) {
            val graphic = result.graphics[0] // get the first graphic
            val attributes = graphic.attributes
            // The debounce job is shared across every call, so a tap within 500 ms of the previous
            // one cancels that pending selection event and only the last one is sent.
            val debounceDataDispatch =
                DebounceHelper.debounce<Unit>(scope = scope, timeoutMs = 500L) {
                    sendEvent("DID_SELECT_MARKER", attributes)
                }
            debounceDataDispatch(Unit)
        }

    }

    /**
     * Load the map data once the graph overlays and map are set up.
     * Draw polygons, and marker data.
     * Zoom to the points of markers and polygons.
     * Set the viewpoint for the MapView based on the data.
     *
     * @param params The map data used in updating the MapView.
     */
    fun loadMapData(params: ArcGisMapData) {
        try {
            mapView.post {
                // Polygons are drawn first because drawPolygons clears mapPoints, and
                // updateMarkers then refills it only when there are no polygons.
                drawPolygons(params.polygons)
                val isGraphicCleared = params.polygons.size == 0
                updateMarkers(params.markers, isGraphicCleared)
                if (params.zoomLevelData != null) {
                    scheduleZoomToData(params)
                } else {
                    zoomToPoints(params)
                }
                scheduleViewpointRefresh()
            }
        } catch (e: Exception) {
        }
    }

    companion object {
        object DebounceHelper {
            /**
             * This is a single job for the whole process, shared by every map view instance.
             */
            private var debounceJob: Job? = null

            fun <T> debounce(
                timeoutMs: Long,
                scope: CoroutineScope,
                destinationFunction: (T) -> Unit
            ): (T) -> Unit {
                // The previous job is cancelled when a new debounced function is created, not when
                // that function is invoked.
                debounceJob?.cancel() // If a job exists, cancel it
                return { item: T ->
                    debounceJob = scope.launch {
                        delay(timeoutMs) // Delay for timeout
                        destinationFunction(item) // Only calls function if there are no new series triggered
                    }
                }
            }
        }
    }
}
