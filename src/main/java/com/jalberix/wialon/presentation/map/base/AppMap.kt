/*
 * Defines what map screens need from a map engine, apart from any one implementation: camera and
 * zoom queries, tile and geofence layers, and creating, moving and removing unit, event and user
 * markers. Listener properties deliver camera, click, readiness, gesture and update callbacks.
 * Marker factories return UnitMarker or EventMarker values, which callers pass back into the add,
 * remove and center methods.
 */
package com.jalberix.wialon.presentation.map.base

import android.graphics.Bitmap
import android.graphics.Point
import com.jalberix.wialon.domain.entities.Location
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.presentation.map.base.entities.EventMarker
import com.jalberix.wialon.presentation.map.base.entities.GeoRect
import com.jalberix.wialon.presentation.map.base.entities.MapCameraPosition
import com.jalberix.wialon.presentation.map.base.entities.Position
import com.jalberix.wialon.presentation.map.base.entities.UnitMarker
import com.jalberix.wialon.presentation.model.UnitModel

interface AppMap {

    var mapEnable: Boolean
    fun getMaxZoomLevel(): Float
    fun getMinZoomLevel(): Float
    val zoom: Float
    fun getLatLngBounds(): GeoRect
    fun getVisibleRegion(): GeoRect
    fun getCameraPosition(): MapCameraPosition
    var onCameraChangeListener: OnCameraChangeListener?
    var onMapClickListener: OnMapClickListener?
    var onMapLongClickListener: OnMapLongClickListener?
    var onMarkerClickListener: OnMarkerClickListener?
    var onMapReadyListener: OnMapReadyListener?
    var onMapMovedByGestureListener: OnMapMovedByGestureListener?
    var onMapUpdateListener: OnMapUpdateListener?

    fun initMapLayer(mapLayer: MapLayers.Layers, baseUrl: String, sid: String, clear: Boolean = false)
    /**
     * Geofence display takes the same base URL and session id pair as initMapLayer.
     */
    fun showGeoFences(baseUrl: String, sid: String)
    fun updateGeoFencesLayer(baseUrl: String, sid: String)
    fun hideGeoFences()
    fun zoomIn()
    fun zoomOut()
    fun centerOn(geoRect: GeoRect, padding: Int)
    /**
     * isNeedCenter defaults to false, so a padding change recenters the map only when the caller
     * asks for it.
     */
    fun setMapPadding(
        l: Int,
        t: Int,
        r: Int,
        b: Int,
        isNeedCenter: Boolean = false
    )

    fun addUnitMarker(unitMarker: UnitMarker)
    /**
     * This overload takes the marker bitmap from the caller, whereas the single-argument form
     * supplies no image.
     */
    fun addUnitMarker(unitMarker: UnitMarker, bitmapDescriptor: Bitmap)
    fun addUnitMarkers(unitMarkers: List<UnitMarker>)
    fun addEventMarker(eventMarker: EventMarker)
    /**
     * The moved marker is returned, so callers should keep the returned value rather than rely on
     * the passed marker being changed. updateUserPosition follows the same pattern.
     */
    fun updateUnitMarkerPosition(unitMarker: UnitMarker, lat: Double, lng: Double): UnitMarker
    fun removeEventMarker(eventMarker: EventMarker)
    fun removeUnitMarker(unitMarker: UnitMarker)
    fun createClusterMarker(lat: Double, lng: Double): UnitMarker
    fun createUserMarker(currentLocation: Location, myLocationBitmap: Bitmap): UnitMarker
    fun createEventMarker(event: UnitEvent): EventMarker
    fun createUnitMarker(unit: UnitModel, isActive: Boolean = false): UnitMarker
    fun centerOnUnitMarker(unitMarker: UnitMarker, withZoom: Boolean = true)
    fun centerOnUnitMarkers(unitMarkers: List<UnitMarker>)
    fun centerOnGreenwich()
    fun centerOnEventMarker(eventMarker: EventMarker)
    fun centerOnUserMarker(marker: UnitMarker, withZoom: Boolean = true)
    fun showTraffic(value: Boolean)
    fun updateUserPosition(myLocationMarker: UnitMarker, currentLocation: Location): UnitMarker

    fun changeCameraPositionBearing(bearing: Float)
    fun setMinMaxZoom(minZoom: Int, maxZoom: Int)
    /**
     * The result is nullable, so callers must handle a missing Position. The reverse conversion,
     * toScreenLocation, returns a non-null Point.
     */
    fun fromScreenLocation(x: Float, y: Float): Position?
    fun toScreenLocation(latitude: Double, longitude: Double): Point
    fun setShowUnitsName(show: Boolean)

    companion object {
        // Map data
        const val DEFAULT_MIN_ZOOM = 3
        const val DEFAULT_MAX_ZOOM = 18
        // The geofence zoom limit is one level below DEFAULT_MAX_ZOOM: 17 against 18.
        const val DEFAULT_GEOFENCES_MAX_ZOOM = 17
        const val DEFAULT_CENTER_ON_ZOOM = 16
        const val NO_DATA_UNIT_ZOOM = 4
    }
}
