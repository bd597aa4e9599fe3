package com.jalberix.wialon.domain.entities

// A geofence (Wialon zone) of a resource: type 1 line, 2 polygon, 3 circle; color is ARGB
data class GeoFence(
    val id: Long,
    val resourceId: Long,
    val name: String,
    val description: String,
    val type: Int,
    val width: Int,
    val color: Int,
    val points: List<GeoFencePoint>
)

// radius in metres, used by circles
data class GeoFencePoint(val latitude: Double, val longitude: Double, val radius: Int = 0)
