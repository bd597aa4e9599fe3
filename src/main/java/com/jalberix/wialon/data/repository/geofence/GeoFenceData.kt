package com.jalberix.wialon.data.repository.geofence

/** A geofence (Wialon zone): type 1 line, 2 polygon, 3 circle; points are (latitude, longitude, radius). */
data class GeoFenceData(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val description: String,
    val type: Int,
    val width: Int,
    val color: Int,
    val points: List<GeoFencePointData>,
    val area: Double? = null,
    val perimeter: Double? = null
)

data class GeoFencePointData(val latitude: Double, val longitude: Double, val radius: Int)
