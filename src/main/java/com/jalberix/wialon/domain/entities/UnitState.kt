package com.jalberix.wialon.domain.entities

// A unit's current motion state (trip or parking) from its last messages
data class UnitState(
    val from: Point?,
    val to: Point?,
    val state: Int?,
    val ignition: Int?,
    val maxSpeed: Int?,
    val currSpeed: Int?,
    val avgSpeed: Int?,
    val avgSpeedWithMetrics: String?,
    val distance: Int?,
    val distanceWithMetrics: String?,
    val odometer: Int?,
    val course: Int?,
    val altitude: Int?,
    val serverTime: ServerTime?
)
