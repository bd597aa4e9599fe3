/*
 * Wraps an interchangeable map implementation and drives it from the loaded settings. The view is
 * built in code: a child router holds the map under a tag, so a rebuilt view finds the existing
 * instance, and a column of buttons sits on the right. When the map reports ready, the settings
 * are requested. When they arrive, the map is reconfigured, the cluster manager is rebuilt and
 * only then is the outer onMapReadyListener notified, so callers add markers after that point.
 * Markers passed to addUnitMarkers or updateUnitMarkers go to the cluster manager and are dropped
 * while it does not exist; each map update clusters them again.
 */
package com.jalberix.wialon.presentation.map.base

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.bluelinelabs.conductor.RouterTransaction
import com.jalberix.wialon.BuildConfig
import com.jalberix.wialon.R
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.Settings
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.BaseController
import com.jalberix.wialon.presentation.map.base.clustering.Cluster
import com.jalberix.wialon.presentation.map.base.clustering.ClusterIconGenerator
import com.jalberix.wialon.presentation.map.base.clustering.ClusterItem
import com.jalberix.wialon.presentation.map.base.clustering.ClusterManager
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.map.base.google.GoogleMapController
import com.jalberix.wialon.presentation.map.base.vtm.VtmMapController
import com.jalberix.wialon.presentation.model.UnitModel
import com.jalberix.wialon.presentation.support.dpToPx
import com.jalberix.wialon.presentation.support.setVisible
import com.jalberix.wialon.presentation.support.showYesNoDialog

// Hosts the map (Google Maps, or VTM when BuildConfig.MAPS_API is not "GoogleMaps") in a child router: applies the
// map settings, clusters the unit markers, shows the user's location; zoom, layer and my-location buttons.
class BaseMapController(args: Bundle) : BaseController<BaseMapContract.ContractView, BaseMapContract.Presenter>(args),
    BaseMapContract.ContractView, OnMapReadyListener, OnMapUpdateListener, OnMapClickListener, OnMapLongClickListener,
    ClusterManager.Callbacks<UnitMarker> {

    // isNotificationMap: not the map of all units, so no question about too many units;
    // canChangeMapType: a button to choose the map layer
    constructor(isNotificationMap: Boolean = true, canChangeMapType: Boolean = false) : this(Bundle().apply {
        putBoolean(IS_NOTIFICATION_MAP, isNotificationMap)
        putBoolean(CAN_CHANGE_MAP_TYPE, canChangeMapType)
    })

    /**
     * Set in onCreateView; being lateinit, any use before the first view is built throws.
     */
    private lateinit var map: AppMap
    /**
     * The last loaded settings; while null, the zoom buttons are built hidden and the geofence
     * layer is not refreshed.
     */
    private var settings: Settings? = null
    /**
     * Rebuilt on each settings load and destroyed with the view; while it is null, the marker
     * calls do nothing.
     */
    private var clusterManager: ClusterManager<UnitMarker>? = null
    /**
     * Non-null once a location has arrived; update also reads it to decide whether location
     * updates had been asked for.
     */
    private var myLocationMarker: UnitMarker? = null
    /**
     * One-shot flag: the my-location button sets it, and the next location clears it after
     * centering the camera once.
     */
    private var centerOnMyLocation = false
    /**
     * Kept so the button's visibility carries over to a view built later.
     */
    private var showNavButton = false
    private var zoomButtons: View? = null
    private var navButton: View? = null
    private var onMarkerClickListener: OnMarkerClickListener? = null
    private var onMapClickListener: OnMapClickListener? = null
    private var onMapLongClickListener: OnMapLongClickListener? = null
    private var onMapReadyListener: OnMapReadyListener? = null

    override fun createPresenter(): BaseMapContract.Presenter = component.baseMapPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup): View {
        val context = container.context
        val mapContainer = FrameLayout(context).apply { id = R.id.mapContainer }
        // The router must not pop its only controller, the map, on back.
        val childRouter = getChildRouter(mapContainer).setPopsLastView(false)
        // The root is set only once: after a recreation the router already holds the map, and
        // setting a new root would replace it.
        if (!childRouter.hasRootController()) {
            val implementation = if (BuildConfig.MAPS_API == "GoogleMaps") GoogleMapController() else VtmMapController()
            childRouter.setRoot(RouterTransaction.with(implementation).tag(MAP_TAG))
        }
        // Looked up by tag whether it was just created or restored, so the listeners below are
        // bound to the live instance.
        map = childRouter.getControllerWithTag(MAP_TAG) as AppMap
        map.onMapReadyListener = this
        map.onMapUpdateListener = this
        map.onMapClickListener = this
        map.onMapLongClickListener = this
        // Reattaches a restored map controller to the new container.
        childRouter.rebindIfNeeded()

        val zoom = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(mapButton(context, android.R.drawable.btn_plus) { map.zoomIn() })
            addView(mapButton(context, android.R.drawable.btn_minus) { map.zoomOut() })
            // Hidden until settings exist; onSettingsLoaded sets the final visibility.
            setVisible(settings?.isShowZoomButton == true)
        }
        val nav = mapButton(context, android.R.drawable.ic_menu_mylocation) {
            // The button only starts updates, so the centering waits for the next location to
            // arrive.
            centerOnMyLocation = true
            presenter.startLocationUpdate()
        }.apply { setVisible(showNavButton) }
        val buttons = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(zoom)
            // The layer button exists only when the args allow it, and it sits between the zoom
            // buttons and the nav button.
            if (args.getBoolean(CAN_CHANGE_MAP_TYPE)) addView(mapButton(context, android.R.drawable.ic_menu_mapmode) { showLayers() })
            addView(nav)
        }
        zoomButtons = zoom
        navButton = nav
        return FrameLayout(context).apply {
            addView(mapContainer, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            addView(buttons, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END or Gravity.CENTER_VERTICAL))
        }
    }

    override fun onDestroyView(view: View) {
        // The cluster manager is built on this view's map, so it goes with the view and is created
        // again on the next settings load.
        clusterManager?.destroy()
        clusterManager = null
        zoomButtons = null
        navButton = null
        super.onDestroyView(view)
    }

    private fun mapButton(context: Context, icon: Int, action: () -> Unit) = ImageButton(context).apply {
        setImageResource(icon)
        setOnClickListener { action() }
    }

    private fun showLayers() {
        val context = activity ?: return
        // The layer ids come from an int array, and the chosen index picks the id sent to the
        // presenter, e.g. the second entry sends layers[1].
        val layers = context.resources.getIntArray(R.array.google_maps_layers_entries)
        AlertDialog.Builder(context)
            .setItems(layers.map { MapLayers.getLayerName(it, context) }.toTypedArray()) { _, which ->
                presenter.changeMapLayerSettings(layers[which])
            }
            .show()
    }

    // The map implementation is ready: the settings come first
    override fun onMapReady() {
        presenter.loadSettings(args.getBoolean(IS_NOTIFICATION_MAP))
    }

    // Layer, zoom limits, traffic, names, geofences, zoom buttons and clustering; the layer change clears the map,
    // so the listener is told the map is ready to take its markers again
    override fun onSettingsLoaded(settings: Settings) {
        this.settings = settings
        val layer = MapLayers.fromInt(settings.currentMapLayer)
        // The user marker is removed before the layer is set up again; the next location creates a
        // new one.
        myLocationMarker?.let { map.removeUnitMarker(it) }
        myLocationMarker = null
        map.initMapLayer(layer, settings.baseUrl, settings.sessionId)
        map.setMinMaxZoom(AppMap.DEFAULT_MIN_ZOOM, MapLayers.getZoomMax(layer))
        map.showTraffic(settings.isUseGoogleTraffic)
        map.setShowUnitsName(settings.isUseUnitName)
        if (settings.isShowGeofences) map.showGeoFences(settings.baseUrl, settings.sessionId) else map.hideGeoFences()
        zoomButtons?.setVisible(settings.isShowZoomButton)
        // The old manager is destroyed before the new one takes the current clustering, icon and
        // callback settings.
        clusterManager?.destroy()
        clusterManager = ClusterManager<UnitMarker>(map).apply {
            useClustering = settings.isClustering
            setIconGenerator(ClusterIconGenerator<UnitMarker>(activity!!).apply { setUseIcon(settings.isUseIcon) })
            setCallbacks(this@BaseMapController)
        }
        // Called last, once the new cluster manager exists, so the markers the listener adds reach
        // it.
        onMapReadyListener?.onMapReady()
    }

    override fun showTooManyUnitsDialog() {
        activity.showYesNoDialog(resources?.getString(R.string.too_many_units), null,
            { presenter.changeClusteringSettings() },
            // without clustering: the settings once more, this time without counting the units
            { presenter.loadSettings(true) })
    }

    override fun onLocationLoaded(location: Location) {
        // An existing marker is moved; if there is none, or the update returns null, a new marker
        // with the blue dot is created.
        val marker = myLocationMarker?.let { map.updateUserPosition(it, location) }
            ?: map.createUserMarker(location, myLocationBitmap())
        myLocationMarker = marker
        if (centerOnMyLocation) {
            centerOnMyLocation = false
            map.centerOnUserMarker(marker)
        }
    }

    // A blue dot with a white rim
    private fun myLocationBitmap(): Bitmap {
        val size = dpToPx(18f)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        val canvas = Canvas(bitmap)
        paint.color = Color.WHITE
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint)
        paint.color = ContextCompat.getColor(activity!!, R.color.colorPrimary)
        // The inner radius is 3 dp smaller, e.g. an 18 dp dot has a 12 dp blue center inside a
        // white ring 3 dp wide.
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - dpToPx(3f), paint)
        return bitmap
    }

    override fun centerOnGreenwich() = map.centerOnGreenwich()

    // Location updates only while the map is on screen, and only once asked for
    override fun update(isActive: Boolean) {
        // Before the view exists, nothing is started or stopped.
        if (view == null) return
        if (!isActive) presenter.stopLocationUpdate()
        else if (myLocationMarker != null) presenter.startLocationUpdate()
    }

    override fun onMapUpdate() {
        // Each update from the map clusters the markers again for the current camera.
        clusterManager?.cluster()
    }

    override fun onMapClick() {
        onMapClickListener?.onMapClick()
    }

    override fun onMapLongClick(lat: Double, lon: Double, zoom: Int) {
        onMapLongClickListener?.onMapLongClick(lat, lon, zoom)
    }

    override fun onClusterClick(cluster: Cluster<UnitMarker>): Boolean {
        onMarkerClickListener?.onMarkerClick(cluster)
        return true
    }

    override fun onClusterItemClick(clusterItem: UnitMarker): Boolean {
        onMarkerClickListener?.onMarkerClick(clusterItem)
        return true
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        onMarkerClickListener = listener
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        onMapClickListener = listener
    }

    fun setOnMapLongClickListener(listener: OnMapLongClickListener?) {
        onMapLongClickListener = listener
    }

    fun setOnMapReadyListener(listener: OnMapReadyListener?) {
        onMapReadyListener = listener
    }

    fun setMapPadding(l: Int, t: Int, r: Int, b: Int) = map.setMapPadding(l, t, r, b)

    fun setMapEnable(enable: Boolean) {
        map.mapEnable = enable
    }

    fun setShowNavButton(show: Boolean) {
        showNavButton = show
        // The field keeps the value for a view built later; an existing button changes now.
        navButton?.setVisible(show)
    }

    // null for a unit without a position
    fun createUnitMarker(unit: UnitModel): UnitMarker? = if (unit.position == null) null else map.createUnitMarker(unit)

    fun addUnitMarkers(unitMarkers: List<UnitMarker>) {
        // setItems replaces the manager's markers, while updateItems below updates them; both do
        // nothing before the settings have loaded.
        clusterManager?.setItems(unitMarkers)
    }

    fun updateUnitMarkers(unitMarkers: List<UnitMarker>) {
        clusterManager?.updateItems(unitMarkers)
    }

    fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>) = map.centerOnUnitMarkers(unitMarkers)

    // the map's cluster items are its unit markers
    fun centerOnUnitMarker(unitMarker: ClusterItem, withZoom: Boolean = true) = map.centerOnUnitMarker(unitMarker as UnitMarker, withZoom)

    fun updateGeoFencesLayer() {
        // Refreshed only when settings exist and geofences are switched on.
        settings?.takeIf { it.isShowGeofences }?.let { map.updateGeoFencesLayer(it.baseUrl, it.sessionId) }
    }

    fun createEventMarker(event: UnitEvent): EventMarker = map.createEventMarker(event)

    fun addEventMarker(eventMarker: EventMarker) = map.addEventMarker(eventMarker)

    fun removeEventMarker(eventMarker: EventMarker) = map.removeEventMarker(eventMarker)

    fun centerOnEventMarker(eventMarker: EventMarker) = map.centerOnEventMarker(eventMarker)

    private companion object {
        // Bundle keys, plus the tag that finds the map in the child router.
        const val MAP_TAG = "MAP_IMPLEMENTATION"
        const val IS_NOTIFICATION_MAP = "IsNotificationMap"
        const val CAN_CHANGE_MAP_TYPE = "CanChangeMapType"
    }
}
