/*
 * A unit's state between a start and an end point, each with a time and coordinates, plus state,
 * ignition, speeds, distance, odometer, course, altitude and time zone; all fields are nullable.
 */
package com.jalberix.wialon.presentation.model

data class UnitStateModel(
    val fromTimeMs: Long?,
    val fromLon: Double?,
    val fromLat: Double?,
    val toTimeMs: Long?,
    val toLon: Double?,
    val toLat: Double?,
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
    val serverTimeMs: Long?,
    val timeZone: Int?
)
