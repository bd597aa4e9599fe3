/*
 * Hosts a VTM (org.oscim) map inside a Conductor controller and implements the app's AppMap
 * interface on top of it: camera moves, zoom limits, tile and geofence layers, unit, user and
 * event markers, and route lines. The map keeps a fixed stack of layers addressed by the index
 * constants in the companion object, so tile sources, the geofence layer, route overlays, the
 * marker layer and a click layer can each be swapped in place. onCreateView reuses a detached map
 * view kept by MainActivity when one exists. initMap then binds input and update listeners,
 * rebuilds every layer from GEOFENCES_LAYER upward and signals readiness 100 ms later. Tile layers
 * can share one disk cache held in the companion object, opened lazily by initMapLayer and closed
 * in onDestroyView. Most calls dereference map with !!, so they must come after onCreateView.
 */
package com.jalberix.wialon.presentation.map.base.vtm

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.Controller
import com.google.android.gms.maps.model.LatLng
import com.jalberix.vtm.AndroidMap
import com.jalberix.vtm.AndroidMarker
import com.jalberix.vtm.TextureMapView
import com.jalberix.vtm.tiling.UrlConnectionHttpEngine
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.MainActivity
import com.jalberix.wialon.presentation.main.units.history.createEventIconBitmap
import com.jalberix.wialon.presentation.map.base.AppMap
import com.jalberix.wialon.presentation.map.base.MapLayers
import com.jalberix.wialon.presentation.map.base.OnCameraChangeListener
import com.jalberix.wialon.presentation.map.base.OnMapClickListener
import com.jalberix.wialon.presentation.map.base.OnMapLongClickListener
import com.jalberix.wialon.presentation.map.base.OnMapMovedByGestureListener
import com.jalberix.wialon.presentation.map.base.OnMapReadyListener
import com.jalberix.wialon.presentation.map.base.OnMapUpdateListener
import com.jalberix.wialon.presentation.map.base.OnMarkerClickListener
import com.jakewharton.disklrucache.DiskLruCache
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.EventMarkerData
import com.jalberix.wialon.presentation.map.base.entities.EventType
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.Position
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.getColorFromResource
import com.jalberix.wialon.presentation.support.textAsBitmap
import com.jalberix.wialon.presentation.support.vectorDrawableToBitmap

import java.io.File
import java.io.IOException
import java.util.ArrayList

import kotlin.math.log2

import org.oscim.android.canvas.AndroidBitmap
import org.oscim.android.canvas.AndroidGraphics
import org.oscim.backend.canvas.Paint
import org.oscim.core.BoundingBox
import org.oscim.core.GeoPoint
import org.oscim.core.MapPosition
import org.oscim.event.Event
import org.oscim.event.MotionEvent
import org.oscim.layers.Layer
import org.oscim.layers.PathLayer
import org.oscim.layers.marker.ItemizedLayer
import org.oscim.layers.marker.MarkerInterface
import org.oscim.layers.marker.MarkerSymbol
import org.oscim.map.Map
import org.oscim.renderer.MapRenderer
import org.oscim.theme.styles.LineStyle
import org.oscim.tiling.source.bitmap.BitmapTileSource

/**
 * Gestures and animation ends on the map are forwarded to the listener properties below; most
 * other public methods change a layer and then call updateMap(true) to request a redraw.
 */
class VtmMapController : Controller(), AppMap {

    /**
     * Found in the inflated or reused layout in onCreateView; its width and height feed the
     * bounding-box fits below.
     */
    private var mapView: TextureMapView? = null
    override var onMapReadyListener: OnMapReadyListener? = null
    override var onMarkerClickListener: OnMarkerClickListener? = null
    override var onMapClickListener: OnMapClickListener? = null
    override var onMapLongClickListener: OnMapLongClickListener? = null
    override var onCameraChangeListener: OnCameraChangeListener? = null
    override var onMapMovedByGestureListener: OnMapMovedByGestureListener? = null
    override var onMapUpdateListener: OnMapUpdateListener? = null

    /**
     * The map taken from mapView; null until onCreateView runs initMap, so the !! calls throw a
     * NullPointerException if made earlier.
     */
    private var map: AndroidMap? = null
    /**
     * Single ItemizedLayer that holds every pin, name label, user icon and event icon; taps on its
     * items reach onMarkerClickListener.
     */
    private var markersLayer: ItemizedLayer? = null
    /**
     * Path layers created in initMap; being lateinit, they throw if used before the first initMap.
     * Each holds one path at a time, replaced on setPoints.
     */
    private lateinit var mRouteOverlay: PathLayer
    private lateinit var mRouteBgOverlay: PathLayer
    private lateinit var mSpeedingRouteOverlay: PathLayer
    /**
     * Last top and bottom paddings in pixels from setMapPadding; getVisibleRegion,
     * centerOnEventMarker and centerOn take them off the usable map height.
     */
    private var topMapPadding = 0
    private var bottomMapPadding = 0
    var bottomPadding = 0
    /**
     * When false, name labels built by createUnitMarker are not added to the marker layer.
     */
    private var isUseUnitName = false
    override var mapEnable: Boolean = true
        set(value) {
            // Before the map exists only the field is stored, because the safe calls skip the
            // event layer and the view.
            field = value
            map?.eventLayer?.enableMove(value)
            map?.eventLayer?.enableZoom(value)
            map?.eventLayer?.enableRotation(value)
            mapView?.isClickable = value
        }
    /**
     * Zoom level seen at the last animation end; starts at -1 so the first ANIM_END always counts
     * as a zoom change.
     */
    private var lastZoom = -1f
    /**
     * Kept so onDestroyView can unbind the same listener instances that initMap bound.
     */
    private var inputListener: Map.InputListener? = null
    private var updateListener: Map.UpdateListener? = null
    override fun showTraffic(value: Boolean) {
    }

    /**
     * A scale factor of 2.0 over 300 ms doubles the scale, which is one zoom level up because zoom
     * is log2 of scale (4096 to 8192 is 12 to 13).
     */
    override fun zoomIn() {
        map!!.animator().animateZoom(300, 2.0, 0.0f, 0.0f)
        map!!.updateMap(true)
    }

    /**
     * Halves the scale over 300 ms, one zoom level down.
     */
    override fun zoomOut() {
        map!!.animator().animateZoom(300, 0.5, 0.0f, 0.0f)
        map!!.updateMap(true)
    }

    /**
     * Animates to a fixed point at zoom level 4.
     */
    override fun centerOnGreenwich() {
        val mapPosition = MapPosition().apply {
            setPosition(51.4934, 0.0098)
            zoomLevel = 4
        }
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    /**
     * The VTM bearing is negated before it is handed out, while changeCameraPositionBearing passes
     * its argument through as it is.
     */
    override fun getCameraPosition(): MapCameraPosition {
        val mapPosition = getCurrentMapPosition()
        return MapCameraPosition().apply {
            bearing = -mapPosition.bearing
            latitude = mapPosition.latitude
            longitude = mapPosition.longitude
        }
    }

    /**
     * Starts from the current position so center and zoom are kept and only the bearing changes.
     */
    override fun changeCameraPositionBearing(bearing: Float) {
        val position = getCurrentMapPosition()
        position.setBearing(bearing)
        map!!.animator().animateTo(position)
        map!!.updateMap(true)
    }

    override fun setShowUnitsName(show: Boolean) {
        isUseUnitName = show
    }


    /**
     * Builds a geofence tile layer without the disk cache and swaps it into GEOFENCES_LAYER,
     * detaching the old one first. Firing POSITION_EVENT with the current position lets the new
     * layer react to the view without waiting for a gesture. Any exception is printed and
     * swallowed.
     */
    override fun showGeoFences(baseUrl: String, sid: String) {
        try {
            val layers = map!!.layers()
            val geoFencesLayer = getTileLayer(MapLayers.Layers.JALBERIX_GEOFENCES, baseUrl, sid, false)
            if (layers.size > GEOFENCES_LAYER) {
                layers[GEOFENCES_LAYER].onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }
            layers.add(GEOFENCES_LAYER, geoFencesLayer) // Geo fences layer.
            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Performs the same swap as showGeoFences; the new layer is built before the layer list is
     * read.
     */
    override fun updateGeoFencesLayer(baseUrl: String, sid: String) {
        try {
            val geoFencesLayer = getTileLayer(MapLayers.Layers.JALBERIX_GEOFENCES, baseUrl, sid, false)
            val layers = map!!.layers()
            if (layers.size > GEOFENCES_LAYER) {
                layers[GEOFENCES_LAYER].onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }
            layers.add(GEOFENCES_LAYER, geoFencesLayer) // Geo fences layer.
            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts an empty VtmEmptyInitLayer in the geofence slot instead of leaving it vacant, so the
     * indexes of the route, marker and speeding layers above stay valid.
     */
    override fun hideGeoFences() {
        try {
            val layers = map!!.layers()
            if (layers.size > GEOFENCES_LAYER) {
                layers[GEOFENCES_LAYER].onDetach()
                layers.removeAt(GEOFENCES_LAYER)
            }
            layers.add(GEOFENCES_LAYER, VtmEmptyInitLayer(map))
            map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())
            map!!.updateMap(true)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Zoom is log2 of scale; after setMinMaxZoom(_, 18) the max scale is (1 shl 19) - 1 = 524287,
     * and this returns about 18.99999.
     */
    override fun getMaxZoomLevel(): Float {
        return log2(map!!.viewport().maxScale).toFloat()
    }

    override fun getMinZoomLevel(): Float {
        return map!!.viewport().minZoomLevel.toFloat()
    }

    /**
     * The max scale is one below 2^(maxZoom+1), so zooming can go just under maxZoom + 1 without
     * reaching it.
     */
    override fun setMinMaxZoom(minZoom: Int, maxZoom: Int) {
        val viewport = map!!.viewport()
        viewport.setMinZoomLevel(minZoom)
        viewport.maxScale = (1 shl (maxZoom + 1)) - 1.0
    }

    /**
     * Fractional zoom from the current scale; scale 4096 gives 12.0, and a scale between powers of
     * two gives a non-integer value.
     */
    override val zoom: Float get() = log2(getCurrentMapPosition().scale).toFloat()

    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)
        mapView?.onPause()
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)
        mapView?.onResume()
    }

    /**
     * Reads the map's bounding box with 0 passed as expansion and repackages its corners as
     * southwest and northeast positions.
     */
    override fun getLatLngBounds(): GeoRect {
        val bounds = map!!.getBoundingBox(0)
        return GeoRect(
                Position(latitude = bounds.minLatitude, longitude = bounds.minLongitude),
                Position(latitude = bounds.maxLatitude, longitude = bounds.maxLongitude)
        )
    }

    /**
     * Wires one map view into this controller. Listeners are bound first. On a freshly inflated
     * view (isfirst) tile slots 1 and 2 get empty layers. Then everything from GEOFENCES_LAYER
     * upward is detached and rebuilt, so a reused view gets new overlays tied to this controller's
     * listeners. Layers below GEOFENCES_LAYER, including tile layers already set on a reused view,
     * are kept.
     */
    private fun initMap(view: View) {
        // Static renderer setting, so it applies to every VTM map in the process.
        MapRenderer.setBackgroundColor(activity!!.getColorFromResource(R.color.app_background))

        map = mapView!!.map()
        map!!.input.bind(object : Map.InputListener {
            // Runs for every input event on the map, so the gesture listener is told each time and
            // the camera listener receives each step, always with bearing 0.
            override fun onInputEvent(e: Event?, p: MotionEvent?) {
                val mapPosition = getCurrentMapPosition()
                val newZoom = log2(mapPosition.scale).toFloat()

                onMapMovedByGestureListener?.onMapMovedByGesture()

                onCameraChangeListener?.onCameraChangeListener(mapPosition.latitude, mapPosition.longitude, newZoom, 0f)
            }

        }.also { inputListener = it })

        map!!.events.bind(Map.UpdateListener { event, mapPosition ->
            // Check if the event is the end of the animation.
            if (event == Map.ANIM_END) {
                val newPosition = getCurrentMapPosition()
                val newZoom = log2(newPosition.scale).toFloat()

                if (lastZoom != newZoom) {
                    onMapUpdateListener?.onMapUpdate()
                    lastZoom = newZoom
                }

                onCameraChangeListener?.onCameraChangeListener(newPosition.latitude, newPosition.longitude, newZoom, 0f)
            }
        }.also { updateListener = it })

        // Tile slots are removed from the top index down, so removing TILE_LAYER does not shift
        // the preload layer; placeholders are then inserted preload first so each lands at its
        // constant index.
        if (isfirst) {
            try {
                map?.clearMap()
                if (map!!.layers().size > TILE_LAYER) {
                    map!!.layers()[TILE_LAYER].onDetach()
                    map!!.layers().removeAt(TILE_LAYER)  // Tile layer.
                }
                if (map!!.layers().size > TILE_PRELOAD_LAYER) {
                    map!!.layers()[TILE_PRELOAD_LAYER].onDetach()
                    map!!.layers().removeAt(TILE_PRELOAD_LAYER)  // Tile preload layer.
                }

                val tileLayer = VtmEmptyInitLayer(map) //initial layers
                val tilePreloadLayer = VtmEmptyInitLayer(map)
                map!!.layers().add(TILE_PRELOAD_LAYER, tilePreloadLayer) // Tile preload layer.
                map!!.layers().add(TILE_LAYER, tileLayer) // Tile layer.
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        val mapLayers = map!!.layers()
        // Sublist view of the live layer list from index 3 to the end; clearing it removes those
        // layers from the map after each has been detached.
        val layersToRemove = mapLayers.subList(GEOFENCES_LAYER, map!!.layers().size)
        layersToRemove.forEach { it.onDetach() }
        layersToRemove.clear()

        val pinBitmap = AndroidGraphics.drawableToBitmap(resources, R.drawable.active_map_pin)
        // Default symbol for items that set none of their own: the pin image centered on the
        // point.
        val markerSymbol = MarkerSymbol(pinBitmap, MarkerSymbol.HotspotPlace.CENTER, true)
        val itemizedLayer = ItemizedLayer(map, ArrayList<MarkerInterface>(), markerSymbol, object : ItemizedLayer.OnItemGestureListener<MarkerInterface> {
            override fun onItemSingleTapUp(index: Int, item: MarkerInterface?): Boolean {
                // Forwards the tapped item's data, which addUnitMarker sets to the unit's
                // clusterData; an item that is not an AndroidMarker makes the cast throw.
                // Returning true consumes the tap.
                onMarkerClickListener?.onMarkerClick((item as AndroidMarker).data)
                return true
            }

            // Long presses on items are consumed without any callback.
            override fun onItemLongPress(index: Int, item: MarkerInterface?): Boolean {
                return true
            }
        })
        markersLayer = itemizedLayer

        // Map overlays output.
        val routePaint = LineStyle(ContextCompat.getColor(activity!!.applicationContext, R.color.event_track), dpToPx(2f).toFloat(), Paint.Cap.ROUND)
        // The white background line is 4 dp wide under the 2 dp track line, leaving a 1 dp white
        // edge on each side of the route.
        val routeBgPaint = LineStyle(ContextCompat.getColor(activity!!.applicationContext, R.color.color_white), dpToPx(4f).toFloat(), Paint.Cap.ROUND)
        val speedingRoutePaint = LineStyle(ContextCompat.getColor(activity!!.applicationContext, R.color.red_2), dpToPx(2f).toFloat(), Paint.Cap.ROUND)

        mRouteOverlay = PathLayer(map, routePaint)
        mSpeedingRouteOverlay = PathLayer(map, speedingRoutePaint)
        mRouteBgOverlay = PathLayer(map, routeBgPaint)
        // Click layer that turns long presses into geographic positions reported with the current
        // integer zoom, and reports plain taps before letting the base class handle them.
        val clickLayer = object : VtmClickLayer(map!!) {
            override fun onMapLongClick(e: MotionEvent) {
                val position = fromScreenLocation(e.x, e.y)
                // fromScreenLocation returns null when the map is gone, and the long click is then
                // dropped.
                if (position != null)
                    onMapLongClickListener?.onMapLongClick(position.latitude, position.longitude, zoom.toInt())
            }

            override fun onMapClick(e: MotionEvent) {
                onMapClickListener?.onMapClick()
                super.onMapClick(e)
            }
        }

        // Order matters: add(index, layer) needs the list to hold at least that many layers, so
        // slots 3 through 7 are filled in ascending order and the click layer is appended last.
        // Slot 3 holds a plain path layer until showGeoFences or hideGeoFences replaces it.
        with(mapLayers) {
            add(GEOFENCES_LAYER, PathLayer(map, routePaint))
            add(ROUTE_BACKGROUND_LAYER, mRouteBgOverlay)
            add(ROUTE_LAYER, mRouteOverlay)
            add(MARKERS_LAYER, itemizedLayer)
            add(SPEEDINGS_LAYER, mSpeedingRouteOverlay)
            add(clickLayer)
        }

        markersLayer?.removeAllItems()
        // The ready callback is posted 100 ms later on the view's queue, so listeners run after
        // this method and onCreateView have returned.
        view.postDelayed(object : Runnable {
            override fun run() {
                onMapReadyListener?.onMapReady()
            }
        }, 100)
        map!!.updateMap(true)
    }

    /**
     * Maps each domain position to a LatLng one to one, keeping order.
     */
    private fun toLatLng(points: List<com.jalberix.wialon.domain.entities.Position>): List<LatLng> = points.map { LatLng(it.latitude, it.longitude) }

    companion object {
        /**
         * Fixed positions in the map's layer list; index 0 is never touched here and must already
         * exist for the inserts at 1 and above to succeed.
         */
        const val TILE_PRELOAD_LAYER = 1
        const val TILE_LAYER = 2
        const val GEOFENCES_LAYER = 3
        const val ROUTE_BACKGROUND_LAYER = 4
        const val ROUTE_LAYER = 5
        const val MARKERS_LAYER = 6
        const val SPEEDINGS_LAYER = 7

        /**
         * Held in the companion object, so one disk cache and the layer cache wrapping it are
         * shared by every instance of this controller.
         */
        private var tileLruCache: DiskLruCache? = null
        private var tileCaches: VtmLruCache? = null

        /**
         * Key under which MainActivity keeps map views for reuse across controller instances.
         */
        const val VIEW_ID: String = "R.layout.controller_vtm_map"

    }

    /**
     * Opens a disk cache named vtiles in the external cache directory with app version 1, one
     * value per entry and a cap of MAX_DISK_CACHE_BYTES. On any exception it logs and returns
     * null, and initMapLayer then builds layers without a cache.
     */
    fun openDiskCache(context: Context): DiskLruCache? {
        try {
            val file = File(context.externalCacheDir, "vtiles")
            return DiskLruCache.open(file, 1, 1, MAX_DISK_CACHE_BYTES)
        } catch (e: Exception) {
            Log.e("TAG", "Couldn't open disk cache.")
            return null
        }

    }


    /**
     * Reuses a kept view that is not attached to a window, detaching it from its old parent;
     * isfirst then becomes false so initMap keeps the tile layers the view already has. Without a
     * free view a new one is inflated and isfirst stays true.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        isfirst = true
        var view: View? = null
        val views = (activity as MainActivity).controllers[VIEW_ID]
        if (views != null) {
            view = views.firstOrNull { !it.isAttachedToWindow }
        }
        if (view == null) {
            view = inflater.inflate(R.layout.controller_vtm_map, container, false)
        } else {
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
                view.requestLayout()
            }
            isfirst = false
        }
        mapView = view!!.findViewById(R.id.mapView)
        initMap(view)
        return view
    }

    /**
     * Records this view as the only kept view for VIEW_ID, replacing any earlier set.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        (activity as MainActivity).controllers.put(VIEW_ID, mutableSetOf(view))
    }

    /**
     * Stores the view for reuse by the next instance, clears the ready, click and update
     * listeners, unbinds the two callbacks bound in initMap, closes the shared disk cache and
     * detaches tile layers replaced since the last destroy. The cache is reopened lazily by the
     * next initMapLayer call; a close that throws IOException leaves tileLruCache set.
     */
    override fun onDestroyView(view: View) {
        (activity as MainActivity).controllers.put(VIEW_ID, mutableSetOf(view))
        onMapReadyListener = null
        onMarkerClickListener = null
        onMapClickListener = null
        onMapLongClickListener = null
        onMapUpdateListener = null
        map?.input?.unbind(inputListener)
        map?.events?.unbind(updateListener)
        if (tileLruCache != null) {
            try {
                tileLruCache!!.close()
                tileLruCache = null
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        clearLayerResources()
        super.onDestroyView(view)
    }

    /**
     * Set by onCreateView before initMap: true for an inflated view, false for a reused one.
     */
    var isfirst = true
    private val MAX_DISK_CACHE_BYTES = 100 * 1024 * 1024.toLong() // 100 MB

    /**
     * Tile layers taken out by initMapLayer; they are detached in clearLayerResources during
     * onDestroyView rather than at removal time.
     */
    var layersToDispose: MutableList<Layer> = mutableListOf()

    private fun clearLayerResources() {
        for (layer in layersToDispose) {
            layer.onDetach()
        }
        layersToDispose.clear()
    }

    /**
     * Replaces the two tile slots with layers for mapLayer. The disk cache is opened once, and
     * every call wraps it in a new VtmLruCache for this layer name, which getTileLayer then
     * attaches. Exceptions are printed and swallowed.
     */
    override fun initMapLayer(mapLayer: MapLayers.Layers, baseUrl: String, sid: String, clear: Boolean) {
        try {
            if (tileLruCache == null) {
                tileLruCache = openDiskCache(activity!!.applicationContext)
            }
            if (tileLruCache != null) {
                tileCaches = VtmLruCache(mapLayer.name, tileLruCache!!)
            }
            val layers = map?.layers()
            val tileLayer = getTileLayer(
                    mapLayers = mapLayer,
                    baseUrl = baseUrl,
                    sid = sid
            )

            map!!.clearMap()

            // The higher index is removed first, so the preload slot keeps index 1 while
            // TILE_LAYER is taken out.
            if (layers!!.size > TILE_LAYER) {
                layersToDispose.add(map!!.layers()[TILE_LAYER])
                map!!.layers().removeAt(TILE_LAYER)  // Tile layer.
            }
            if (layers.size > TILE_PRELOAD_LAYER) {
                layersToDispose.add(map!!.layers()[TILE_PRELOAD_LAYER])
                map!!.layers().removeAt(TILE_PRELOAD_LAYER)  // Tile preload layer.
            }


            var tilePreloadLayer: Layer = VtmEmptyInitLayer(map)
            // Only JALBERIX_MAPS gets a real preload layer, uncached and requested at density 1;
            // other layers get an empty placeholder to keep the slot filled.
            if (mapLayer == MapLayers.Layers.JALBERIX_MAPS) {
                tilePreloadLayer = getTileLayer(mapLayers = mapLayer, baseUrl = baseUrl, sid = sid, useCache = false, lowDensity = true)
            }

            map!!.layers().add(TILE_PRELOAD_LAYER, tilePreloadLayer) // Tile preload layer.
            map!!.layers().add(TILE_LAYER, tileLayer) // Tile layer.
            map!!.updateMap(true)
            printLayerNames() //debug
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun printLayerNames() {
        var names = "\n"
        for (layer in map!!.layers()) {
            if (layer is BitmapTileLayer) {
                names += "${layer.mTileSource.name} \n"
            }
        }
    }

    /**
     * Get bitmap tile layer based on map layer type.
     *
     * @param mapLayers map layer type.
     * @param baseUrl   base services url.
     * @param sid       session id.
     * @return map tile layer.
     */
    private fun getTileLayer(mapLayers: MapLayers.Layers, baseUrl: String, sid: String,
                             useCache: Boolean = true, lowDensity: Boolean = false): BitmapTileLayer {

        // Density 1 for the preload layer, the display density otherwise; it is passed to
        // getTilePath, so the two layers can request different tile paths.
        val density = if (lowDensity) 1f else resources!!.displayMetrics.density

        val url = MapLayers(mapLayers, activity?.applicationContext!!).getUrl(baseUrl)
        // The source name joins layer name and session id, so sources for different sessions get
        // different names.
        val builder = BitmapTileSource.builder()
                .url(url)
                .name(mapLayers.name + "_" + sid)
        val tileSource = builder
                .tilePath(MapLayers(mapLayers, activity?.applicationContext!!)
                        .getTilePath(sid, density))
                .httpFactory(UrlConnectionHttpEngine.UrlConnectionFactory())
                .build()
        // Substitutes the tile coordinates into the tile path tokens.
        tileSource.setUrlFormatter { source, tile ->
            val path = StringBuilder()
            // tilePath is a list of tokens: X, Y and Z are replaced with the tile's column, row
            // and integer zoom, and anything else is copied. Tokens Z, /, X, /, Y for tile x 3, y
            // 5 at zoom 4 give 4/3/5.
            for (part in source.tilePath) {
                when (part) {
                    "X" -> path.append(tile.tileX)
                    "Y" -> path.append(tile.tileY)
                    "Z" -> path.append(tile.zoomLevel.toInt())
                    else -> path.append(part)
                }
            }
            path.toString()
        }

        // The cache is attached only when initMapLayer has created tileCaches and the caller did
        // not opt out, as the preload and geofence layers do.
        if (tileCaches != null && useCache) {
            tileSource.setCache(tileCaches)
        }
        return BitmapTileLayer(map!!, tileSource)
    }

    /**
     * Builds, but does not add, the unit's pin and its name label, both at the unit's position
     * with the unit id. The pin gets its image later in addUnitMarker; the label's image is the
     * unit name rendered as text in the primary color.
     */
    override fun createUnitMarker(unit: UnitModel, isActive: Boolean): UnitMarker {
        val marker = UnitMarker.createMarker(unit)

        val markerPin = AndroidMarker(unit.id, "", "", GeoPoint(marker.latitude, marker.longitude))
        marker.data = markerPin

        val markerName = AndroidMarker(unit.id, marker.name, "", GeoPoint(marker.latitude, marker.longitude)).apply {
            // The hotspot fractions 0.5 and -1.8 place the label off the unit's point instead of
            // centering it there.
            this.setMarker(MarkerSymbol(AndroidBitmap(textAsBitmap(marker.name, activity!!.resources.displayMetrics.density, activity!!.getColorFromResource(R.color.colorPrimary))), 0.5f, -1.8f, true))
        }

        marker.text = markerName
        return marker
    }

    /**
     * Unlike createUnitMarker, this adds the icon to the marker layer at once; both the marker and
     * its icon use id -1.
     */
    override fun createUserMarker(currentLocation: Location, myLocationBitmap: android.graphics.Bitmap): UnitMarker {
        val unitMarker = UnitMarker(-1, currentLocation.latitude, currentLocation.longitude, "", "")
        val icon = AndroidMarker(-1, "", "", GeoPoint(unitMarker.latitude, unitMarker.longitude))

        icon.setMarker(MarkerSymbol(AndroidBitmap(myLocationBitmap), MarkerSymbol.HotspotPlace.CENTER, true))

        unitMarker.data = icon

        markersLayer?.addItem(unitMarker.data as AndroidMarker)
        map!!.updateMap(true)
        return unitMarker
    }

    /**
     * Changes the stored coordinates and the icon's point in place, without requesting a redraw.
     */
    override fun updateUserPosition(myLocationMarker: UnitMarker, currentLocation: Location): UnitMarker {
        myLocationMarker.apply {
            latitude = currentLocation.latitude
            longitude = currentLocation.longitude
        }

        if (myLocationMarker.data != null && myLocationMarker.data is AndroidMarker) {
            (myLocationMarker.data as AndroidMarker).geoPoint = GeoPoint(currentLocation.latitude, currentLocation.longitude)
        }
        return myLocationMarker
    }

    /**
     * Removes both pin and label, whether or not the label was ever added, and requests a redraw.
     */
    override fun removeUnitMarker(unitMarker: UnitMarker) {
        if (unitMarker.data is AndroidMarker)
            markersLayer?.removeItem(unitMarker.data as AndroidMarker)
        if (unitMarker.text is AndroidMarker) {
            markersLayer?.removeItem(unitMarker.text as AndroidMarker)
        }
        map!!.updateMap(true)

    }

    override fun addUnitMarkers(unitMarkers: List<UnitMarker>) {
    }

    /**
     * Cluster pin with id 0 and no symbol of its own; addUnitMarker with a bitmap gives it an
     * image before it is shown.
     */
    override fun createClusterMarker(lat: Double, lng: Double): UnitMarker {
        val cluster = UnitMarker.createCluster(lat, lng)
        cluster.data = AndroidMarker(0, "", "", GeoPoint(cluster.latitude, cluster.longitude))
        return cluster
    }

    /**
     * Sets the pin's image centered on the point and copies clusterData into the pin's data, which
     * the tap handler sends to onMarkerClickListener. Nothing is added when data is not an
     * AndroidMarker.
     */
    override fun addUnitMarker(unitMarker: UnitMarker, bitmapDescriptor: android.graphics.Bitmap) {
        if (unitMarker.data != null && unitMarker.data is AndroidMarker) {
            val markerPin = unitMarker.data as AndroidMarker
            markerPin.setMarker(MarkerSymbol(AndroidBitmap(bitmapDescriptor), MarkerSymbol.HotspotPlace.CENTER, false))
            markerPin.data = unitMarker.clusterData
            markersLayer?.addItem(markerPin)
            if (unitMarker.text is AndroidMarker && isUseUnitName) {
                markersLayer?.addItem(unitMarker.text as AndroidMarker)
            }
            map!!.updateMap(true)

        }
    }

    /**
     * Adds items already prepared, keeping whatever symbol they carry; data that is not an
     * AndroidMarker makes the cast throw.
     */
    override fun addUnitMarker(unitMarker: UnitMarker) {
        markersLayer?.addItem(unitMarker.data as AndroidMarker)
        if (unitMarker.text is AndroidMarker && isUseUnitName)
            markersLayer?.addItem(unitMarker.text as AndroidMarker)
        map!!.updateMap(true)

    }

    /**
     * Removes, moves and re-adds through the overload without a bitmap, so the pin keeps its
     * symbol. The label is moved too but re-added only while unit names are shown.
     */
    override fun updateUnitMarkerPosition(unitMarker: UnitMarker, lat: Double, lng: Double): UnitMarker {
        removeUnitMarker(unitMarker)
        unitMarker.latitude = lat
        unitMarker.longitude = lng
        (unitMarker.data as? AndroidMarker)?.geoPoint = GeoPoint(lat, lng)
        (unitMarker.text as? AndroidMarker)?.geoPoint = GeoPoint(lat, lng)
        addUnitMarker(unitMarker)
        return unitMarker
    }

    /**
     * Empty input is ignored. One marker is centered directly at DEFAULT_CENTER_ON_ZOOM without
     * animation. Two or more are fitted into the view less 50 dp in width and height, zoom is
     * capped at DEFAULT_CENTER_ON_ZOOM so close markers don't zoom in too far, and the move is
     * animated over 1000 ms. Both paths set a 50 dp view padding on every side.
     */
    override fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>) {
        if (unitMarkers.isEmpty())
            return
        val geoPoints = ArrayList<GeoPoint>().apply {
            for (marker in unitMarkers)
                add(GeoPoint(marker.latitude, marker.longitude))

        }

        if (unitMarkers.size < 2) {
            map!!.setCenter(geoPoints[0].latitude, geoPoints[0].longitude, AppMap.DEFAULT_CENTER_ON_ZOOM)
            mapView!!.setPadding(dpToPx(50f), dpToPx(50f), dpToPx(50f), dpToPx(50f))
            map!!.updateMap(true)
            return
        }

        val boundingBox = BoundingBox(geoPoints)
        mapView!!.setPadding(dpToPx(50f), dpToPx(50f), dpToPx(50f), dpToPx(50f))
        val mapPosition = MapPosition().apply {
            setByBoundingBox(boundingBox, mapView!!.width - dpToPx(50f), mapView!!.height - dpToPx(50f))
        }
        if (mapPosition.zoomLevel > AppMap.DEFAULT_CENTER_ON_ZOOM)
            mapPosition.zoomLevel = AppMap.DEFAULT_CENTER_ON_ZOOM
        map!!.animator().animateTo(1000, mapPosition)
        map!!.updateMap(true)
    }

    /**
     * Converts pixel paddings to fractions of map height and shifts the view center by their
     * difference; with height 1000, t 200 and b 100 the offset is 0.2 - 0.1 = 0.1. The position is
     * re-applied and announced so layers refresh for the new center, and the camera listener gets
     * the resulting position.
     */
    override fun setMapPadding(l: Int, t: Int, r: Int, b: Int, isNeedCenter: Boolean) {
        val height = map!!.height
        val topTrans = t.toFloat() / height.toFloat()
        val bottomTrans = b.toFloat() / height.toFloat()

        topMapPadding = t
        bottomMapPadding = b
        // Shift the view center to account for the top and bottom paddings.
        map?.viewport()?.setMapViewCenter(0f, topTrans - bottomTrans)
        map!!.setMapPosition(getCurrentMapPosition())
        map!!.events.fire(Map.POSITION_EVENT, getCurrentMapPosition())

        map!!.updateMap(true)

        val mapPosition = getCurrentMapPosition()
        val newZoom = log2(mapPosition.scale).toFloat()
        onCameraChangeListener?.onCameraChangeListener(mapPosition.latitude, mapPosition.longitude, newZoom, 0f)
    }

    /**
     * TRIP and TOTAL become start and finish markers with a route, SPEEDING becomes red dots with
     * a speeding route, and every other type becomes a single icon.
     */
    override fun createEventMarker(event: UnitEvent): EventMarker {

        return if (EventType.fromInt(event.type) == EventType.TRIP || EventType.fromInt(event.type) == EventType.TOTAL) {
            createTwoPointsEventMarker(event)
        } else if (EventType.fromInt(event.type) == EventType.SPEEDING) {
            createSpeedingMarker(event, event)
        } else {
            createOnePointEventMarker(event)
        }
    }

    /**
     * Start and end are red dots at the first and last track points, anchored with hotspot
     * fractions 0 and 0, and the whole track becomes the speeding route. An empty track makes
     * first() throw NoSuchElementException.
     */
    private fun createSpeedingMarker(trip: UnitEvent, speeding: UnitEvent): EventMarker {

        val track = speeding.track
        val startPointCoordinates = track.first()
        val endPointCoordinates = track.last()

        val start = AndroidMarker("", "", GeoPoint(startPointCoordinates.latitude, startPointCoordinates.longitude))
        start.setMarker(MarkerSymbol(AndroidBitmap(vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.red_dot)), 0f, 0f, true))

        val end = AndroidMarker("", "", GeoPoint(endPointCoordinates.latitude, endPointCoordinates.longitude))
        end.setMarker(MarkerSymbol(AndroidBitmap(vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.red_dot)), 0f, 0f, true))

        val speedingRoute = speeding.track.map { GeoPoint(it.latitude, it.longitude) }
        val result = EventMarkerData(startMarker = start, endMarker = end, speedingRoute = speedingRoute)
        return EventMarker(result)
    }

    /**
     * Start and finish icons sit at the first and last track points with hotspot 0.5, 0.9, near
     * the bottom middle of the image so the icon stands on the point; the whole track becomes the
     * route. An empty track makes first() throw.
     */
    private fun createTwoPointsEventMarker(event: UnitEvent): EventMarker {
        val track = event.track
        val startPointCoordinates = track.first()
        val endPointCoordinates = track.last()

        val start = AndroidMarker("", "", GeoPoint(startPointCoordinates.latitude, startPointCoordinates.longitude))
        start.setMarker(MarkerSymbol(AndroidBitmap(vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.ic_route_start)), 0.5f, 0.9f, true))

        val end = AndroidMarker("", "", GeoPoint(endPointCoordinates.latitude, endPointCoordinates.longitude))
        end.setMarker(MarkerSymbol(AndroidBitmap(vectorDrawableToBitmap(activity!!.applicationContext, R.drawable.ic_route_finish)), 0.5f, 0.9f, true))

        val route = event.track.map { GeoPoint(it.latitude, it.longitude) }

        val result = EventMarkerData(startMarker = start, endMarker = end, route = route)

        return EventMarker(result)
    }

    /**
     * Uses the event's from coordinates, which must be non-null; THEFT and FUELING events with
     * both latDiff and lonDiff set are drawn at those values instead. The icon is anchored at its
     * bottom center so it points at the spot.
     */
    private fun createOnePointEventMarker(e: UnitEvent): EventMarker {
        var coordinates = e.from!!
        var lat = coordinates.latitude!!
        var lng = coordinates.longitude!!
        if ((EventType.fromInt(e.type) == EventType.THEFT || EventType.fromInt(e.type) == EventType.FUELING) && (e.latDiff != null) && (e.lonDiff != null)) {
            lat = e.latDiff!!
            lng = e.lonDiff!!
        }

        val icon = AndroidMarker("", "", GeoPoint(lat, lng))
        icon.setMarker(MarkerSymbol(AndroidBitmap(createEventIconBitmap(activity!!.applicationContext, EventType.fromInt(e.type)!!)), MarkerSymbol.HotspotPlace.BOTTOM_CENTER, true))

        val result = EventMarkerData(startMarker = icon)
        return EventMarker(result)
    }

    /**
     * Null when the map is null.
     */
    override fun fromScreenLocation(x: Float, y: Float): Position? {
        val geoPoint = map?.viewport()?.fromScreenPoint(x, y)
        return geoPoint?.let { Position(it.latitude, it.longitude) }
    }

    /**
     * Screen coordinates are truncated to whole pixels.
     */
    override fun toScreenLocation(latitude: Double, longitude: Double): android.graphics.Point {
        val point = org.oscim.core.Point()
        map!!.viewport().toScreenPoint(GeoPoint(latitude, longitude), point)
        return android.graphics.Point(point.x.toInt(), point.y.toInt())
    }

    /**
     * Takes the viewport box in geographic degrees and trims it by the share of view height
     * covered by the paddings; a 10 degree tall box with 200 px top padding on a 1000 px view
     * loses 2 degrees at the top.
     */
    override fun getVisibleRegion(): GeoRect {
        val box = map!!.viewport().getBBox(null, 0).apply {
            map2mercator()
        }
        val topPadding = box.height * (topMapPadding.toFloat() / mapView!!.height)
        val bottomPadding = box.height * (bottomMapPadding.toFloat() / mapView!!.height)
        box.apply {
            ymin += bottomPadding
            ymax -= topPadding
        }
        return GeoRect(Position(box.ymin, box.xmin), Position(box.ymax, box.xmax))
    }

    /**
     * Adds the start and optional end icons, then hands the route to both track overlays and the
     * speeding route to the red overlay; setPoints replaces any previous path, so only the latest
     * event's lines are shown.
     */
    override fun addEventMarker(eventMarker: EventMarker) {
        val markerData = eventMarker.data
        markersLayer?.addItem(markerData.startMarker as AndroidMarker)
        markerData.endMarker?.let { markersLayer?.addItem(it as AndroidMarker) }
        markerData.route?.let { mRouteOverlay.setPoints(it as List<GeoPoint>); mRouteBgOverlay.setPoints(it) }
        markerData.speedingRoute?.let { mSpeedingRouteOverlay.setPoints(it as List<GeoPoint>) }

        map!!.updateMap(true)
    }

    /**
     * A single-point event is centered at DEFAULT_CENTER_ON_ZOOM. Otherwise start, end and the
     * route or speeding route points are fitted into the view less 50 dp per side and less the top
     * and bottom paddings; at 3 px per dp, a 1080 px wide view leaves 1080 - 300 = 780 px. Unlike
     * centerOnUnitMarkers, the fitted zoom is not capped.
     */
    override fun centerOnEventMarker(eventMarker: EventMarker) {
        val mapPosition = MapPosition()
        val start = eventMarker.data.startMarker as AndroidMarker
        if (eventMarker.data.endMarker == null) {
            mapPosition.setPosition(start.geoPoint.latitude, start.geoPoint.longitude)
            mapPosition.zoomLevel = AppMap.DEFAULT_CENTER_ON_ZOOM
        } else {
            val points = ArrayList<GeoPoint>().apply {
                add(start.geoPoint)
                add((eventMarker.data.endMarker as AndroidMarker).geoPoint)
                if (eventMarker.data.route != null) {
                    addAll(eventMarker.data.route as List<GeoPoint>)
                } else if (eventMarker.data.speedingRoute != null) {
                    addAll(eventMarker.data.speedingRoute as List<GeoPoint>)
                }
            }
            val boundingBox = BoundingBox(points)
            mapPosition.setByBoundingBox(boundingBox, mapView!!.width - dpToPx(50f) * 2, mapView!!.height - dpToPx(50f) * 2 - (topMapPadding + bottomMapPadding))
        }
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    /**
     * Removes the icons and, if the event had any line, clears all three path overlays, since each
     * holds only one path.
     */
    override fun removeEventMarker(eventMarker: EventMarker) {
        val markerData = eventMarker.data

        if (markerData.startMarker is AndroidMarker)
            markersLayer?.removeItem(markerData.startMarker as AndroidMarker)
        if (markerData.endMarker != null && markerData.endMarker is AndroidMarker)
            markersLayer?.removeItem(markerData.endMarker as AndroidMarker)
        if (markerData.route != null || markerData.speedingRoute != null) {
            mRouteOverlay.clearPath()
            mRouteBgOverlay.clearPath()
            mSpeedingRouteOverlay.clearPath()
        }

        map!!.updateMap(true)
    }

    /**
     * With zoom, centers at once at DEFAULT_CENTER_ON_ZOOM; without, it waits 600 ms through a
     * Handler on the calling thread's looper and keeps the current zoom. The delayed block reads
     * map when it runs and does nothing if map is null by then.
     */
    override fun centerOnUserMarker(marker: UnitMarker, withZoom: Boolean) {
        if (withZoom) {
            map?.apply {
                mapPosition?.apply {
                    setPosition(marker.latitude, marker.longitude)
                    zoomLevel = AppMap.DEFAULT_CENTER_ON_ZOOM
                    animateMapToPosition(this)
                }
            }
        } else {
            Handler().postDelayed({
                map?.apply {
                    mapPosition?.apply {
                        setPosition(marker.latitude, marker.longitude)
                        animateMapToPosition(this)
                    }
                }
            }, 600)
        }
    }

    private fun animateMapToPosition(pos: MapPosition) {
        map?.apply {
            animator()?.animateTo(pos)
            updateMap(true)
        }
    }

    /**
     * Changes only the center unless withZoom, which also sets DEFAULT_CENTER_ON_ZOOM.
     */
    override fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean) {
        val mapPosition: MapPosition = map!!.mapPosition
        mapPosition.setPosition(unitMarker.latitude, unitMarker.longitude)
        if (withZoom) {
            mapPosition.zoomLevel = AppMap.DEFAULT_CENTER_ON_ZOOM
        }
        map!!.animator().animateTo(mapPosition)
        map!!.updateMap(true)
    }

    /**
     * Fits the rectangle into the view less padding on each side and less the top and bottom map
     * paddings, capped at DEFAULT_CENTER_ON_ZOOM; a 1000 px tall view with paddings 200 and 100
     * and padding 50 fits into 1000 - 300 - 100 = 600 px.
     */
    override fun centerOn(geoRect: GeoRect, padding: Int) {
        val geoPoints = listOf(
                GeoPoint(geoRect.southwest.latitude, geoRect.southwest.longitude),
                GeoPoint(geoRect.northeast.latitude, geoRect.northeast.longitude)
        )
        val boundingBox = BoundingBox(geoPoints)
        val mapPosition = MapPosition()
        mapPosition.setByBoundingBox(boundingBox, mapView!!.width - padding * 2, mapView!!.height - (topMapPadding + bottomMapPadding) - padding * 2)
        if (mapPosition.zoomLevel > AppMap.DEFAULT_CENTER_ON_ZOOM) {
            mapPosition.zoomLevel = AppMap.DEFAULT_CENTER_ON_ZOOM
        }
        map!!.animator().animateTo(mapPosition)
    }

    /**
     * Copies the viewport's position into a fresh object that callers can change freely; with no
     * map it returns a default MapPosition.
     */
    private fun getCurrentMapPosition(): MapPosition {
        val position = MapPosition()
        map?.viewport()?.getMapPosition(position)
        return position
    }

}
