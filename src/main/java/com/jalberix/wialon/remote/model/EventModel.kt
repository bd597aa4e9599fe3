package com.jalberix.wialon.remote.model

import com.google.gson.annotations.SerializedName

/**
 * One event as events/load and events/check_updates send it; state is the event type (data.model.Event: 0 parking,
 * 1 trip, 2 filling, 3 theft, 5 speeding, 6 fuel use). "format" holds the values formatted with units.
 */
class EventModel(
    val state: Int?,
    val from: WialonPoint?,
    val to: WialonPoint?,
    @SerializedName("max_speed") val maxSpeed: Int?,
    @SerializedName("curr_speed") val currSpeed: Int?,
    @SerializedName("avg_speed") val avgSpeed: Int?,
    val distance: Double?,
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
