package com.jalberix.wialon.data.repository.geofence

import com.jalberix.wialon.domain.entities.GeoFence

/** The geofences of the user's resources; null when not loaded. */
interface GeoFenceLocal {
    fun getGeoFences(): List<GeoFence>?
    fun setGeoFences(geoFences: List<GeoFence>?)
}
