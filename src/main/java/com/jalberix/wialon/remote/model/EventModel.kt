package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One event of a detector (trips, lls, speedings) as events/load and events/check_updates send it:
 * trips: state 1 trip, 0 parking; lls: state 1 filling, 0 theft. "format" holds the values formatted with units.
 */
class EventModel(
    val state: Int?,
    val from: WialonPoint?,
    val to: WialonPoint?,
    @SerializedName("max_speed") val maxSpeed: Int?,
    @SerializedName("curr_speed") val currSpeed: Int?,
    @SerializedName("avg_speed") val avgSpeed: Int?,
    val distance: Int?,
    val odometer: Int?,
    val course: Int?,
    val altitude: Int?,
    val limit: Int?,
    val filled: Double?,
    val initial: Double?,
    val final: Double?,
    val consumption: Double?,
    val track: String?,
    val format: Map<String, String>?
)

/** t = time in seconds, y = latitude, x = longitude. */
class WialonPoint(val t: Long, val y: Double, val x: Double)
