/*
 * Shows a Google Maps MapView inside a Conductor Controller and implements AppMap on top of
 * GoogleMap. It covers camera moves, unit, cluster and user markers, event tracks, base-layer
 * switching and URL tile overlays with a disk cache. onCreateView either reuses a detached view
 * kept in the activity's controllers map or inflates a new one, then initMap resumes the MapView
 * and requests the GoogleMap asynchronously. Most markers go through two steps: a create method
 * stores MarkerOptions in the marker's data, and an add method places them and swaps data for the
 * live Marker, which later update, center and remove calls cast back. Overlays, the tile provider,
 * the cache and the zoom limits live in the companion, so every instance shares them.
 */
package com.jalberix.wialon.presentation.map.base.google

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Point
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.Controller
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMap.MAP_TYPE_HYBRID
import com.google.android.gms.maps.GoogleMap.MAP_TYPE_NONE
import com.google.android.gms.maps.GoogleMap.MAP_TYPE_NORMAL
import com.google.android.gms.maps.GoogleMap.MAP_TYPE_SATELLITE
import com.google.android.gms.maps.GoogleMap.MAP_TYPE_TERRAIN
import com.google.android.gms.maps.MapView
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.TileOverlay
import com.google.android.gms.maps.model.TileOverlayOptions
import com.google.android.gms.maps.model.TileProvider
import com.google.android.gms.maps.model.UrlTileProvider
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
import java.net.MalformedURLException
import java.net.URL

/**
 * The lint suppressions cover the whole class. It acts both as the Conductor screen that owns the
 * MapView and as the AppMap implementation that the rest of the app talks to.
 */
@SuppressLint("UseSparseArrays", "PrivateResource")
class GoogleMapController : Controller(), AppMap {

    /**
     * These listener slots are required by AppMap. Of them, the code here calls only
     * onMarkerClickListener and onCameraChangeListener.
     */
    override var onMapReadyListener: OnMapReadyListener? = null
    override var onMapUpdateListener: OnMapUpdateListener? = null
    override var onCameraChangeListener: OnCameraChangeListener? = null
    override var onMapClickListener: OnMapClickListener? = null
    override var onMapLongClickListener: OnMapLongClickListener? = null
    override var onMapMovedByGestureListener: OnMapMovedByGestureListener? = null
    override var onMarkerClickListener: OnMarkerClickListener? = null

    /**
     * No method here assigns this, so it stays null until set from outside. Every method that uses
     * googleMap!! throws a NullPointerException if it is called before then.
     */
    internal var googleMap: GoogleMap? = null
    /**
     * Set in onCreateView from the inflated or the reused layout. The lifecycle calls onCreate and
     * onResume go to it directly.
     */
    private var mapView: MapView? = null
    internal var isReady = false
    private var isUseUnitName = false
    internal var lastZoom = -1f

    /**
     * The literal 1024.toLong() turns the whole product into Long arithmetic: 100 * 1024 * 1024 =
     * 104,857,600 bytes. This is the size cap passed to DiskLruCache.open.
     */
    private val MAX_DISK_CACHE_BYTES = 100 * 1024 * 1024.toLong()

    /**
     * The setter turns scroll and zoom gestures and view clicks on or off together. While
     * googleMap is null, only the field and the MapView clickability change.
     */
    override var mapEnable = true
    set(value) {
        field = value
        googleMap?.uiSettings?.isScrollGesturesEnabled = mapEnable
        googleMap?.uiSettings?.isZoomGesturesEnabled = mapEnable
        mapView?.isClickable = mapEnable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        // Looks up views under a fixed string key in the activity's map and keeps only those not
        // attached to a window. A view still shown by another controller is therefore never taken.
        val cachedViews = (activity as MainActivity).controllers["R.layout.controller_google_map"]?.filter { !it.isAttachedToWindow }
        val view = if (cachedViews.isNullOrEmpty()) {
            val inflatedView = inflater.inflate(R.layout.controller_google_map, container, false)
            // A fresh view means a fresh GoogleMap. The shared overlays belong to the old map, so
            // they are removed and nulled so that a later initMapLayer call adds new ones.
            mTileOverlay?.remove()
            mTileOverlay = null
            mPreloadTileOverlay?.remove()
            mPreloadTileOverlay = null
            mapView = inflatedView.findViewById(R.id.mapView)
            // Passing null gives the MapView no saved state. Only newly inflated views get
            // onCreate; a reused view was already created.
            mapView?.onCreate(null)
            inflatedView
        } else {
            val cachedView = cachedViews.first()
            // An Android view may have only one parent, and adding one that still has a parent
            // throws IllegalStateException. The view is detached first, then a layout pass is
            // requested.
            if (cachedView.parent != null) {
                (cachedView.parent as ViewGroup).removeView(cachedView)
                cachedView.requestLayout()
            }
            mapView = cachedView.findViewById(R.id.mapView)
            cachedView
        }
        // Runs for both new and reused views, so getMapAsync is requested again even when the
        // MapView is reused.
        initMap(view)
        return view
    }

    /**
     * Replaces the whole set with only the current view. A later onCreateView can reuse it once it
     * has been detached from its window.
     */
    override fun onAttach(view: View) {
        super.onAttach(view)
        (activity as MainActivity).controllers["R.layout.controller_google_map"] = mutableSetOf(view)
    }

    /**
     * Stores the view again so the next controller can pick it up, then closes the shared tile
     * cache. tileCache is nulled only if close succeeds; initMapLayer reopens the cache whenever
     * the field is null.
     */
    override fun onDestroyView(view: View) {
        (activity as MainActivity).controllers["R.layout.controller_google_map"] = mutableSetOf(view)
        tileCache?.let {
            try {
                it.close()
                tileCache = null
            } catch (ignored: IOException) {
            }
        }
        super.onDestroyView(view)
    }

    /**
     * Returns a new MapCameraPosition holding the target latitude, longitude and bearing; zoom and
     * tilt are not copied. With no map, the object keeps its default values.
     */
    override fun getCameraPosition() = MapCameraPosition().also {
        googleMap?.cameraPosition?.let { cameraPosition ->
            it.latitude = cameraPosition.target.latitude
            it.longitude = cameraPosition.target.longitude
            it.bearing = cameraPosition.bearing
        }
    }

    /**
     * Keeps the current target and zoom, swaps in the new bearing and forces tilt to 0, then
     * animates. It does nothing while the map or its camera is null.
     */
    override fun changeCameraPositionBearing(bearing: Float) {
        googleMap?.cameraPosition?.let { cameraPosition ->
            googleMap?.animateCamera(
                CameraUpdateFactory.newCameraPosition(
                    CameraPosition.Builder()
                        .target(cameraPosition.target)
                        .zoom(cameraPosition.zoom)
                        .bearing(bearing)
                        .tilt(0F).build()
                )
            )
        }
    }

    /**
     * A MapView needs lifecycle calls forwarded to it. onResume is sent before getMapAsync, and
     * the callback gets this controller and the root view.
     */
    private fun initMap(v: View) {
        mapView?.onResume()
        mapView?.getMapAsync(InitMapCallback(this , v))
    }

    override fun getMinZoomLevel(): Float {
        // A value stored by setMinMaxZoom in the companion wins, even one set by another instance.
        // Otherwise the live map's limit is used, which throws if googleMap is null.
        return if (minZoom != null) minZoom!!.toFloat() else googleMap!!.minZoomLevel
    }

    override fun getMaxZoomLevel(): Float {
        // Returns the stored integer limit, for example 18.0, even though setMinMaxZoom gave the
        // map a preference of 18.999.
        return if (maxZoom != null) maxZoom!!.toFloat() else googleMap!!.maxZoomLevel
    }

    override fun showTraffic(value: Boolean) {
        if (googleMap != null) {
            // With MAP_TYPE_NONE (any custom tile layer) the request is ignored and traffic is
            // forced off. Otherwise traffic follows the value.
            if (googleMap!!.mapType == GoogleMap.MAP_TYPE_NONE) {
                googleMap!!.isTrafficEnabled = false
            } else {
                googleMap!!.isTrafficEnabled = value
            }
        }
    }

    override fun showGeoFences(baseUrl: String, sessionId: String) {
        // Removes any earlier overlay first, so at most one geofence overlay is tracked. Its
        // zIndex of 25 comes from MARKER_Z_INDEX - 1.
        mGeofencesTileOverlay?.remove()
        mGeofencesTileOverlay = null
        val tileProvider = getTileProvider(MapLayers.Layers.JALBERIX_GEOFENCES, baseUrl, sessionId)
        mGeofencesTileOverlay = googleMap!!.addTileOverlay(
            TileOverlayOptions()
                .tileProvider(tileProvider)
                .zIndex(GEOFENCES_Z_INDEX)
        )
    }

    override fun initMapLayer(mapLayer: MapLayers.Layers, baseUrl: String, sessionId: String, clear: Boolean) {
        val prevMapLayer = googleMap?.mapType
        // Only the four Google layers map to a real map type. Every other layer becomes
        // MAP_TYPE_NONE and is drawn from tile overlays instead.
        val curMapLayer = when(mapLayer) {
            MapLayers.Layers.GOOGLE_MAPS -> MAP_TYPE_NORMAL
            MapLayers.Layers.GOOGLE_MAPS_TERRAIN -> MAP_TYPE_TERRAIN
            MapLayers.Layers.GOOGLE_MAPS_SATELLITE -> MAP_TYPE_SATELLITE
            MapLayers.Layers.GOOGLE_MAPS_HYBRID -> MAP_TYPE_HYBRID
            else -> MAP_TYPE_NONE
        }
        // Runs on every call, even when nothing is rebuilt afterwards. It removes everything on
        // the map, so callers must add markers and tracks again.
        googleMap?.clear()
        // Rebuilds when there is no previous type, when the type changed, or when the layer is
        // custom. Every custom layer maps to NONE, so the type alone cannot tell two of them
        // apart. For example, NORMAL to NORMAL skips the rebuild, but one custom layer to another
        // rebuilds.
        if (prevMapLayer == null || prevMapLayer != curMapLayer || curMapLayer == MAP_TYPE_NONE) {
            try {
                mTileOverlay?.remove()
                mTileOverlay = null
                mPreloadTileOverlay?.remove()
                mPreloadTileOverlay = null

                // Each rebuild turns traffic off. showTraffic has to be called again afterwards to
                // restore it.
                googleMap?.isTrafficEnabled = false
                when(mapLayer) {
                    MapLayers.Layers.GOOGLE_MAPS -> googleMap!!.mapType = MAP_TYPE_NORMAL
                    MapLayers.Layers.GOOGLE_MAPS_TERRAIN -> googleMap!!.mapType = MAP_TYPE_TERRAIN
                    MapLayers.Layers.GOOGLE_MAPS_SATELLITE -> googleMap!!.mapType = MAP_TYPE_SATELLITE
                    MapLayers.Layers.GOOGLE_MAPS_HYBRID -> googleMap!!.mapType = MAP_TYPE_HYBRID
                    else -> {
                        googleMap!!.mapType = MAP_TYPE_NONE
                        // Only for the one custom layer checked here by identity, a second overlay
                        // is added. It uses useLowDensity, which means 256-pixel tiles at density
                        // 1. This overlay is not wrapped in the disk cache.
                        if (mapLayer === MapLayers.Layers.JALBERIX_MAPS) {
                            val preloadTileProvider = getTileProvider(mapLayer, baseUrl, sessionId, true)
                            mPreloadTileOverlay = googleMap!!.addTileOverlay(
                                TileOverlayOptions()
                                    .tileProvider(preloadTileProvider)
                            )
                        }
                        // The provider is kept in the companion. The disk cache is opened lazily
                        // and shared. If opening fails, the cache stays null and the overlay
                        // fetches tiles uncached.
                        tileProvider = getTileProvider(mapLayer, baseUrl, sessionId)
                        if (tileCache == null) {
                            tileCache = openDiskCache(activity!!.applicationContext)
                        }
                        if (tileCache != null) {
                            // GmsCachedTileProvider wraps the URL provider and gets the layer's
                            // enum name together with the shared cache.
                            tileProvider = GmsCachedTileProvider(mapLayer.name, tileProvider!!, tileCache!!)
                        }
                        mTileOverlay = googleMap!!.addTileOverlay(TileOverlayOptions().tileProvider(tileProvider))
                    }
                }
                // The second call replaces the first, so the limit ends up at getZoomMax + 0.999.
                // For example, 18 becomes 18.999, which lets the camera zoom into the top level
                // without reaching the next integer level.
                googleMap!!.setMaxZoomPreference(MapLayers.getZoomMax(mapLayer).toFloat())
                googleMap!!.setMaxZoomPreference(MapLayers.getZoomMax(mapLayer) + 0.999f)
            } catch (e: Exception) {
                e.printStackTrace()
                Log.i("MAPxxx", "exc:  ${e.message}")
            }
        }
    }

    /**
     * Applies the limits to the map and stores them in the companion for getMinZoomLevel and
     * getMaxZoomLevel. For example, (3, 18) gives preferences of 3.0 and 18.999. The stored values
     * are shared by all instances and stay until this is called again.
     */
    override fun setMinMaxZoom(minZoom: Int, maxZoom: Int) {
        googleMap!!.setMinZoomPreference(minZoom.toFloat())
        googleMap!!.setMaxZoomPreference(maxZoom + 0.999f)
        Companion.minZoom = minZoom
        Companion.maxZoom = maxZoom
    }

    override fun centerOnGreenwich() {
        // Two instant moves: first zoom 4, then a recenter on a fixed coordinate that keeps that
        // zoom. Neither move is animated.
        googleMap?.moveCamera(CameraUpdateFactory.zoomTo(4.0f))
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(51.4934, 0.0098)))
    }

    override fun setShowUnitsName(show: Boolean) {
        // Read only by addUnitMarker(unitMarker, bitmap), so it affects labels placed after this
        // call, not ones already on the map.
        this.isUseUnitName = show
    }

    private fun onMarkerClick(marker: Marker) {
        onMarkerClickListener?.onMarkerClick(marker.tag)
    }

    override fun createUnitMarker(unit: UnitModel, isActive: Boolean): UnitMarker {
        // Builds MarkerOptions without an icon; addUnitMarker with a bitmap supplies it.
        // flat(true) makes the marker lie on the map surface and rotate with it. The label options
        // are prepared now but placed only later.
        val unitMarker = UnitMarker.createMarker(unit)
        val googleMarker = MarkerOptions()
            .position(LatLng(unitMarker.latitude, unitMarker.longitude))
            .anchor(0.5f, 0.5f)
            .zIndex(if (isActive) ACTIVE_MARKER_Z_INDEX else MARKER_Z_INDEX)
            .flat(true)
        unitMarker.data = googleMarker
        unitMarker.text = createTextMarker(unitMarker.name, unitMarker.latitude, unitMarker.longitude, isActive)
        return unitMarker
    }

    override fun createUserMarker(currentLocation: Location, myLocationBitmap: Bitmap): UnitMarker {
        // Uses id -1 and empty text fields. Unlike unit markers, it is placed on the map right
        // away, so data holds a live Marker, or null when there is no map.
        val unitMarker = UnitMarker(
            -1,
            currentLocation.latitude,
            currentLocation.longitude,
            "",
            ""
        )
        val myLocationMarker = MarkerOptions()
            .position(LatLng(unitMarker.latitude, unitMarker.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(myLocationBitmap))
            .anchor(0.5f, 0.5f)
            .zIndex(ACTIVE_MARKER_Z_INDEX)
            .flat(true)
        unitMarker.data = googleMap?.addMarker(myLocationMarker)
        return unitMarker
    }

    override fun centerOnUserMarker(marker: UnitMarker, withZoom: Boolean) {
        val cameraPosition = googleMap!!.cameraPosition
        // Keeps the current tilt and bearing. The zoom is either the app default or the current
        // zoom. The move is instant.
        val newPosition = CameraPosition(
            LatLng(marker.latitude, marker.longitude),
            if (withZoom) AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat() else cameraPosition.zoom,
            cameraPosition.tilt,
            cameraPosition.bearing
        )
        googleMap?.moveCamera(CameraUpdateFactory.newCameraPosition(newPosition))
    }

    override fun updateUserPosition(myLocationMarker: UnitMarker, currentLocation: Location): UnitMarker {
        myLocationMarker.latitude = currentLocation.latitude
        myLocationMarker.longitude = currentLocation.longitude
        (myLocationMarker.data as? Marker)?.position = LatLng(currentLocation.latitude, currentLocation.longitude)
        return myLocationMarker
    }

    /**
     * Projects a coordinate to a screen pixel Point for the current camera. Both !! throw when
     * there is no map.
     */
    override fun toScreenLocation(latitude: Double, longitude: Double) =
        googleMap?.projection!!.toScreenLocation(LatLng(latitude, longitude))!!

    /**
     * Returns the axis-aligned box around the visible area. When the camera is rotated or tilted,
     * this box is larger than what is actually on screen.
     */
    override fun getVisibleRegion() = googleMap?.projection!!.visibleRegion.let {
        return@let GeoRect(
            Position(it.latLngBounds.southwest.latitude, it.latLngBounds.southwest.longitude),
            Position(it.latLngBounds.northeast.latitude, it.latLngBounds.northeast.longitude)
        )
    }

    override fun addUnitMarker(unitMarker: UnitMarker, bitmapDescriptor: Bitmap) {
        (unitMarker.data as? MarkerOptions)?.let {
            it
                .icon(BitmapDescriptorFactory.fromBitmap(bitmapDescriptor))
                .zIndex(if (unitMarker.isActive) ACTIVE_MARKER_Z_INDEX else MARKER_Z_INDEX)
            val mapMarker = googleMap!!.addMarker(it)
            // The tag is the cluster data. The other addUnitMarker overload tags with the unit id
            // instead, and this tag is what a marker click hands back.
            mapMarker.tag = unitMarker.clusterData
            unitMarker.data = mapMarker
            val textOptions = unitMarker.text as? MarkerOptions
            // The label is placed only when names are enabled. Otherwise text stays MarkerOptions,
            // and removeUnitMarker's cast to Marker skips it.
            if (textOptions!=null && isUseUnitName) unitMarker.text = googleMap?.addMarker(textOptions)
        }
    }

    override fun fromScreenLocation(x: Float, y: Float) =
        googleMap?.projection?.fromScreenLocation(Point(x.toInt(), y.toInt()))?.let {
            Position(it.latitude, it.longitude)
        }

    override fun createClusterMarker(lat: Double, lng: Double): UnitMarker {
        // Like createUnitMarker, this returns unplaced options with no icon, so one of the
        // addUnitMarker overloads must place it.
        return UnitMarker.createCluster(lat, lng).also {
            val googleMarker = MarkerOptions()
                .position(LatLng(it.latitude, it.longitude))
                .anchor(0.5f, 0.5f)
            it.data = googleMarker
        }
    }

    private fun createTextMarker(text: String, latitude: Double, longitude: Double, isActive: Boolean)
            = MarkerOptions()
        .position(LatLng(latitude, longitude))
        .anchor(0.5f, -1.8f)
        .zIndex(if (isActive) ACTIVE_MARKER_Z_INDEX else MARKER_Z_INDEX)
        .icon(BitmapDescriptorFactory.fromBitmap(textAsBitmap(text, activity!!.resources.displayMetrics.density, activity!!.getColorFromResource(R.color.colorPrimary))))

    override fun addUnitMarker(unitMarker: UnitMarker) {
        // Unlike the bitmap overload, this one throws on a marker that has already been placed. It
        // sets no icon, so whatever the options carry is used, and it never adds the text label.
        if (unitMarker.data !is MarkerOptions) throw IllegalStateException("UnitMarker.data must contain MarkerOptions")
        val options = unitMarker.data as MarkerOptions
        options.zIndex(if (unitMarker.isActive) ACTIVE_MARKER_Z_INDEX else MARKER_Z_INDEX)
        val marker = googleMap!!.addMarker(options)
        // Tags the marker with the unit id rather than the cluster data.
        marker.tag = unitMarker.id
        unitMarker.data = marker
    }

    /**
     * Only live objects are removed. Options that were never placed are ignored by the safe casts.
     */
    override fun removeUnitMarker(unitMarker: UnitMarker) {
        (unitMarker.data as? Marker)?.remove()
        (unitMarker.text as? Marker)?.remove()
    }

    override fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean) {
        // The zoom and the recenter are separate instant moves, so the final center is the marker
        // at the new zoom.
        if (withZoom) googleMap?.moveCamera(CameraUpdateFactory.zoomTo(AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat()))
        googleMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(unitMarker.latitude, unitMarker.longitude)))
    }

    override fun updateUnitMarkerPosition(unitMarker: UnitMarker, lat: Double, lng: Double): UnitMarker {
        unitMarker.latitude = lat
        unitMarker.longitude = lng
        (unitMarker.data as? Marker)?.position = LatLng(lat, lng)
        (unitMarker.text as? Marker)?.position = LatLng(lat, lng)
        return unitMarker
    }

    override fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>) {
        // An empty list would give LatLngBounds.Builder nothing to include, and build() throws in
        // that case, so the method returns early.
        if (unitMarkers.isEmpty()) return
        val builder = LatLngBounds.Builder()
        unitMarkers.forEach {
            builder.include(LatLng(it.latitude, it.longitude))
        }
        // 38dp converted to pixels is applied on every side of the bounds.
        val padding = dpToPx(38f)
        var cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
        // Only a finished animation runs the second pass. onCancel is empty, so an interrupted
        // animation leaves the camera as it is.
        googleMap?.animateCamera(cameraUpdate, object : GoogleMap.CancelableCallback {
            override fun onFinish() {
                val bounds = googleMap!!.projection.visibleRegion.latLngBounds
                // Collects the four corners of the visible bounding box and, below, the four
                // corners of the visible region, both taken after the first animation.
                val boundsCorners = object {
                    val minx = LatLng(bounds.southwest.latitude, bounds.northeast.longitude)
                    val maxx = bounds.northeast
                    val miny = bounds.southwest
                    val maxy = LatLng(bounds.northeast.latitude, bounds.southwest.longitude)
                }
                val regionCorners = object {
                    val minx = googleMap!!.projection.visibleRegion.farLeft
                    val maxx = googleMap!!.projection.visibleRegion.farRight
                    val miny = googleMap!!.projection.visibleRegion.nearLeft
                    val maxy = googleMap!!.projection.visibleRegion.nearRight
                }

                // Adding the visible corners means the target box can only grow. It covers both
                // the markers and everything already on screen.
                builder.include(boundsCorners.minx)
                builder.include(boundsCorners.maxx)
                builder.include(boundsCorners.miny)
                builder.include(boundsCorners.maxy)
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
                // An instant move to the enlarged box, after which the box and region corners are
                // read again for comparison.
                googleMap?.moveCamera(cameraUpdate)
                val newBounds = googleMap!!.projection.visibleRegion.latLngBounds
                val newBoundsCorners = object {
                    val minx = LatLng(newBounds.southwest.latitude, newBounds.northeast.longitude)
                    val maxx = newBounds.northeast
                    val miny = newBounds.southwest
                    val maxy = LatLng(newBounds.northeast.latitude, newBounds.southwest.longitude)
                }
                val newRegionCorners = object {
                    val minx = googleMap!!.projection.visibleRegion.farLeft
                    val maxx = googleMap!!.projection.visibleRegion.farRight
                    val miny = googleMap!!.projection.visibleRegion.nearLeft
                    val maxy = googleMap!!.projection.visibleRegion.nearRight
                }
                // LatLng compares by value. If any of the eight corners moved, the camera animates
                // once more to the same builder bounds. There is no loop, so at most one extra
                // animation runs.
                if (regionCorners.minx != newRegionCorners.minx || regionCorners.maxx!= newRegionCorners.maxx || regionCorners.miny!= newRegionCorners.miny || regionCorners.maxy!= newRegionCorners.maxy ||
                    boundsCorners.minx!= newBoundsCorners.minx || boundsCorners.maxx!= newBoundsCorners.maxx || boundsCorners.miny!= newBoundsCorners.miny || boundsCorners.maxy!= newBoundsCorners.maxy) {
                    cameraUpdate = CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
                    googleMap?.animateCamera(cameraUpdate)
                }
            }
            override fun onCancel() {}
        })
    }

    override fun setMapPadding(l: Int, t: Int, r: Int, b: Int, isNeedCenter: Boolean) {
        // Screen pixels minus the requested padding. Padding is applied only when at least 80dp
        // stays free in both directions; otherwise the call does nothing.
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        val heightPx = displayMetrics.heightPixels - t - b
        val widthPx = displayMetrics.widthPixels - l - r
        if (heightPx >= dpToPx(80f) && widthPx >= dpToPx(80f)) {
            if (isNeedCenter) {
                // The camera is read before the padding changes. Moving back to that same position
                // afterwards keeps the target centered in the new padded area instead of letting
                // it shift.
                googleMap?.cameraPosition?.let {
                    googleMap?.setPadding(l, t, r, b)
                    val newPos = CameraUpdateFactory.newCameraPosition(it)
                    googleMap?.moveCamera(newPos)
                }
            } else {
                googleMap?.setPadding(l, t, r, b)
            }
        }
    }

    override fun zoomIn() {
        // The target zoom is worked out before the animation starts, for example 12.4 becomes
        // 13.4. The listener gets zeros for latitude, longitude and bearing.
        val target = zoom + 1
        googleMap?.animateCamera(CameraUpdateFactory.zoomIn())
        onCameraChangeListener?.onCameraChangeListener(0.0, 0.0, target, 0f)
    }

    override fun zoomOut() {
        val target = zoom - 1
        googleMap?.animateCamera(CameraUpdateFactory.zoomOut())
        onCameraChangeListener?.onCameraChangeListener(0.0, 0.0, target, 0f)
    }

    /**
     * Returns 0f when there is no map or camera.
     */
    override val zoom get() = googleMap?.cameraPosition?.zoom ?: 0f

    override fun createEventMarker(event: UnitEvent): EventMarker {
        // TRIP and TOTAL get start and finish markers with a route. SPEEDING gets a red route with
        // hidden ends. Every other type gets one icon. The same event is passed as both arguments
        // to the speeding builder.
        return when (EventType.fromInt(event.type)) {
            EventType.TRIP, EventType.TOTAL -> createTwoPointsEventMarker(event)
            EventType.SPEEDING -> createSpeedingMarker(event, event)
            else -> createOnePointEventMarker(event)
        }
    }

    private fun createOnePointEventMarker(e: UnitEvent): EventMarker {

        // Throws when from, its coordinates, or the mapped event type is null. The non-local
        // return inside apply exits this method.
        e.from!!.apply {
            var lat = this.latitude!!
            var lng = this.longitude!!
            // For THEFT and FUELING, latDiff and lonDiff replace the from coordinates, but only
            // when both are present.
            if ((EventType.fromInt(e.type)== EventType.THEFT || EventType.fromInt(e.type)== EventType.FUELING)
                && e.latDiff !=null && e.lonDiff != null) {
                lat = e.latDiff!!
                lng = e.lonDiff!!
            }
            val markerOptions = MarkerOptions()
                .position(LatLng(lat, lng))
                .icon(BitmapDescriptorFactory.fromBitmap(createEventIconBitmap(this@GoogleMapController.activity!!, EventType.fromInt(e.type)!!)))
            return EventMarker(EventMarkerData(markerOptions))
        }
    }

    private fun createSpeedingMarker(trip: UnitEvent, speeding: UnitEvent): EventMarker {
        // first() and last() throw NoSuchElementException on an empty track. A one-point track
        // puts both markers on the same spot.
        val start = speeding.track.first()
        val finish = speeding.track.last()

        val startMarker = MarkerOptions()
            .position(LatLng(start.latitude, start.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(this@GoogleMapController.activity!!, R.drawable.ic_route_start)))
            .anchor(0.5f, 0.9f)
            .also { it.visible(false) }

        val finishMarker = MarkerOptions()
            .position(LatLng(finish.latitude, finish.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(this@GoogleMapController.activity!!, R.drawable.ic_route_finish)))
            .anchor(0.5f, 0.9f)
            .also { it.visible(false) }

        val routePolyline = PolylineOptions()
            .color(ContextCompat.getColor(this@GoogleMapController.activity!!, R.color.red_2))
            .width(dpToPx(LINE_WIDTH_DP).toFloat())
            .zIndex(SPEEDING_LINE_Z_INDEX)
            .geodesic(true)
            .addAll(speeding.track.toLatLng())

        return EventMarker(EventMarkerData(
            startMarker = startMarker,
            endMarker = finishMarker,
            route = routePolyline))
    }

    /**
     * Same shape as the speeding marker, but the end markers are visible and the line uses the
     * trip color at LINE_Z_INDEX.
     */
    private fun createTwoPointsEventMarker(event: UnitEvent): EventMarker {
        val start = event.track.first()
        val finish = event.track.last()

        val startMarker = MarkerOptions()
            .position(LatLng(start.latitude, start.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(this@GoogleMapController.activity!!, R.drawable.ic_route_start)))
            .anchor(0.5f, 0.9f)

        val finishMarker = MarkerOptions()
            .position(LatLng(finish.latitude, finish.longitude))
            .icon(BitmapDescriptorFactory.fromBitmap(vectorDrawableToBitmap(this@GoogleMapController.activity!!, R.drawable.ic_route_finish)))
            .anchor(0.5f, 0.9f)

        val routePolyline = PolylineOptions()
            .color(ContextCompat.getColor(this@GoogleMapController.activity!!, R.color.event_track))
            .width(dpToPx(LINE_WIDTH_DP).toFloat())
            .zIndex(LINE_Z_INDEX)
            .geodesic(true)
            .addAll(event.track.toLatLng())

        return EventMarker(EventMarkerData(
            startMarker = startMarker,
            endMarker = finishMarker,
            route = routePolyline))
    }

    override fun addEventMarker(eventMarker: EventMarker) {
        // Expects an EventMarker that has not been added yet. The casts to MarkerOptions throw
        // ClassCastException on data that already holds placed objects.
        val markerData = eventMarker.data
        googleMap?.addMarker(markerData.startMarker as MarkerOptions)?.let {
            eventMarker.data.startMarker = it
        }
        if (markerData.endMarker != null) {
            eventMarker.data.endMarker = googleMap!!.addMarker(markerData.endMarker as MarkerOptions)
        }
        if (markerData.route != null) {
            // white background line drawn under the route
            val routeBgOptions = PolylineOptions()
                .color(ContextCompat.getColor(this@GoogleMapController.activity!!, R.color.white))
                .width(dpToPx(BORDERLINE_WIDTH_DP).toFloat())
                .geodesic(true)
                .zIndex(BORDERLINE_Z_INDEX)
                .addAll((markerData.route as PolylineOptions).points)
            // The order in which the two polylines are added does not matter. zIndex 26 for the
            // background against 27 or 28 for the route decides which draws on top. The 4dp
            // background under a 2dp line leaves a 1dp white edge on each side.
            val options = markerData.route as PolylineOptions
            val polyLine = googleMap?.addPolyline(options)
            val routeBgPolyLine = googleMap?.addPolyline(routeBgOptions)
            // After this, data holds live Polylines, which centerOnEventMarker and
            // removeEventMarker cast back.
            eventMarker.data.route = polyLine
            eventMarker.data.routeBg = routeBgPolyLine
        }
    }

    override fun hideGeoFences() {
        mGeofencesTileOverlay?.remove()
        mGeofencesTileOverlay = null
    }

    override fun centerOnEventMarker(eventMarker: EventMarker) {
        // Needs an event marker that addEventMarker has already placed, since the markers and
        // route are cast to Marker and Polyline. A one-point event just zooms to its position.
        val cameraUpdate = if (eventMarker.data.endMarker == null) {
            CameraUpdateFactory.newLatLngZoom((eventMarker.data.startMarker as Marker).position, AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat())
        } else {
            val builder = LatLngBounds.Builder()
            builder.include((eventMarker.data.startMarker as Marker).position)
            builder.include((eventMarker.data.endMarker as Marker).position)
            // Including every route point keeps the whole track in view, not just its two ends.
            if (eventMarker.data.route != null) {
                (eventMarker.data.route as Polyline).points.forEach {
                    builder.include(it)
                }
            }
            val padding = dpToPx(38f)
            val boundsUpdate =  CameraUpdateFactory.newLatLngBounds(builder.build(), padding)
            // measure the zoom that fits the bounds, then restore the previous camera
            val prevCameraPosition = googleMap?.cameraPosition
            googleMap?.moveCamera(boundsUpdate)
            val newPosition = googleMap?.cameraPosition!!
            // The restore uses only target and zoom, so the previous bearing and tilt are not
            // brought back.
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(prevCameraPosition!!.target, prevCameraPosition.zoom))
            // Caps the final zoom. If fitting the bounds would need a zoom above
            // DEFAULT_CENTER_ON_ZOOM, the camera goes to the bounds' center at the default zoom
            // instead; otherwise the bounds update is used.
            if (newPosition.zoom > AppMap.DEFAULT_CENTER_ON_ZOOM) {
                CameraUpdateFactory.newLatLngZoom(newPosition.target, AppMap.DEFAULT_CENTER_ON_ZOOM.toFloat())
            } else {
                boundsUpdate
            }
        }
        googleMap?.animateCamera(cameraUpdate)
    }

    /**
     * Gives the same result as getVisibleRegion.
     */
    override fun getLatLngBounds() = googleMap?.projection!!.visibleRegion.let {
        return@let GeoRect(
            Position(it.latLngBounds.southwest.latitude, it.latLngBounds.southwest.longitude),
            Position(it.latLngBounds.northeast.latitude, it.latLngBounds.northeast.longitude)
            )
    }

    /**
     * Safe casts skip any part that was never placed or does not exist for this event type.
     */
    override fun removeEventMarker(eventMarker: EventMarker) {
        (eventMarker.data.startMarker as? Marker)?.remove()
        (eventMarker.data.endMarker as? Marker)?.remove()
        (eventMarker.data.route as? Polyline)?.remove()
        (eventMarker.data.routeBg as? Polyline)?.remove()
    }

    /**
     * Converts domain positions to LatLng, keeping their order for the polylines.
     */
    private fun List<com.jalberix.wialon.domain.entities.Position>.toLatLng() = this.map { LatLng(it.latitude, it.longitude) }

    private fun getTileProvider(
        mapLayer: MapLayers.Layers,
        baseUrl: String,
        sid: String = "",
        useLowDensity: Boolean = false
    ): TileProvider {
        // Full-density tiles are sized 256 times the screen density: at density 2.0 that is 512
        // pixels, with 2.0 passed on to the tile path. Low-density requests, or a controller whose
        // resources are null, get 256 pixels at density 1.
        return if (resources != null && !useLowDensity) {
            val density = resources!!.displayMetrics.density
            MapsTileProvider(
                mapLayer,
                (256 * density).toInt(),
                density,
                baseUrl,
                sid
            )
        } else {
            MapsTileProvider(mapLayer, 256, 1f, baseUrl, sid)
        }
    }

    /**
     * An inner class so it can reach the controller's activity. That activity must be non-null
     * when the provider is built. The tile is square at the given size.
     */
    inner class MapsTileProvider(
        val layer: MapLayers.Layers,
        size: Int,
        densityConstant: Float = 1.0f,
        val baseUrl: String,
        sid: String = ""
    ) : UrlTileProvider(size, size) {
        private val mapLayer: MapLayers = MapLayers(layer, activity!!.applicationContext)
        /**
         * Splits the template on braces. For example, "a/{Z}/{X}/{Y}.png" becomes a/, Z, /, X, /,
         * Y and .png, and getTileUrl swaps the single-letter pieces for numbers.
         */
        private val tilePath = mapLayer.getTilePath(sid, densityConstant).split("\\{|\\}".toRegex())

        override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
            val path = StringBuilder()
            path.append(mapLayer.getUrl(baseUrl))
            for (element in tilePath) {
                // Any piece that is exactly one of X, Y, Z or G is replaced, whether it came from
                // inside braces or not. Every other piece is copied as it is. For G at zoom 5, 17
                // - 5 = 12 is written.
                if (element.length == 1) {
                    when (element[0]) {
                        'X' -> { path.append(x); continue}
                        'Y' -> { path.append(y); continue}
                        'Z' -> { path.append(zoom); continue}
                        'G' -> { path.append(17-zoom); continue}
                    }
                }
                path.append(element)
            }
            try {
                return URL(path.toString())
            } catch (e: MalformedURLException) {
                // A malformed URL is rethrown as AssertionError, which is an Error and not an
                // Exception.
                throw AssertionError(e)
            }
        }
    }

    fun openDiskCache(context: Context): DiskLruCache? {
        // The cache lives in the "tiles" directory under the external cache with app version 1,
        // three values per entry and the 100 MiB cap. DiskLruCache discards an existing cache
        // whose version or value count does not match.
        try {
            return DiskLruCache.open(
                File(context.externalCacheDir, "tiles"),
                1,
                3,
                MAX_DISK_CACHE_BYTES
            )
        } catch (e: Exception) {
            // Any failure is logged and yields null, and callers then fall back to uncached tiles.
            Log.e("TAG", "Couldn't open disk cache.")
        }
        return null
    }

    fun clearDiskCache(context: Context) {
        // Opens a second instance on the same directory, deletes all of its files, then closes it.
        // Errors are ignored, and the shared tileCache field is left as it is.
        val diskLruCache = openDiskCache(context)
        if (diskLruCache != null) {
            try {
                Log.e("TAG", "Clearing map tile disk cache")
                diskLruCache.delete()
                diskLruCache.close()
            } catch (ignored: Exception) {
            }
        }
    }

    override fun centerOn(geoRect: GeoRect, padding: Int) {
        val displayMetrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getMetrics(displayMetrics)
        // The padding is subtracted once from each screen dimension. If less than 80dp would
        // remain, the camera does not move.
        val heightPx = displayMetrics.heightPixels - padding
        val widthPx = displayMetrics.widthPixels - padding
        if (heightPx >= dpToPx(80f) && widthPx >= dpToPx(80f)) {
            val bounds = LatLngBounds(
                LatLng(
                    geoRect.southwest.latitude,
                    geoRect.southwest.longitude
                ),
                LatLng(
                    geoRect.northeast.latitude,
                    geoRect.northeast.longitude
                )
            )
            // Animates so the rectangle fits with the given pixel padding on every side.
            googleMap?.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding))
        }
    }

    override fun updateGeoFencesLayer(baseUrl: String, sid: String) {
        // Removes the current overlay and adds a new one with the new base URL and session.
        hideGeoFences()
        showGeoFences(baseUrl, sid)
    }

    override fun addUnitMarkers(unitMarkers: List<UnitMarker>) {
    }

    /**
     * These fields belong to the class, not to an instance. Overlays, the provider, the cache and
     * the zoom limits are shared by every GoogleMapController and survive view recreation.
     */
    companion object {
        private var mGeofencesTileOverlay: TileOverlay? = null
        private var mPreloadTileOverlay: TileOverlay? = null
        private var mTileOverlay: TileOverlay? = null
        private var tileProvider: TileProvider? = null
        private var tileCache: DiskLruCache? = null
        private var maxZoom: Int? = null
        private var minZoom: Int? = null

        /**
         * A 2dp line over a 4dp white border leaves a 1dp outline on each side.
         */
        const val LINE_WIDTH_DP = 2f
        const val BORDERLINE_WIDTH_DP = 4f

        const val LINE_Z_INDEX = 27f
        const val BORDERLINE_Z_INDEX = LINE_Z_INDEX - 1
        const val SPEEDING_LINE_Z_INDEX = LINE_Z_INDEX + 1

        const val MARKER_Z_INDEX = 26f
        const val ACTIVE_MARKER_Z_INDEX = LINE_Z_INDEX

        const val GEOFENCES_Z_INDEX = MARKER_Z_INDEX - 1
    }
}
