package com.jalberix.wialon.presentation.geofences

import com.jalberix.wialon.domain.entities.GeoFence

// A geofence with whether it is shown on the map
data class GeoFenceWithVisibleState(val geoFence: GeoFence, val isVisible: Boolean) {
    val id: Long get() = geoFence.id
    val resourceId: Long get() = geoFence.resourceId
}
