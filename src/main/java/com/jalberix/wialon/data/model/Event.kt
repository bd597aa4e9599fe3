/*
 * Holds one event as a flat set of nullable measurements, tagged by an integer type code from the
 * companion constants. Events can nest through childEvents, and the var fields (type,
 * formattedValue, limit, day flags, children, fuel values) can be reassigned after construction.
 */
package com.jalberix.wialon.data.model

import com.jalberix.wialon.data.model.item.Point

class Event(
        var type: Int?,                 // event type
        val id: Long? = null,
        val from: Point? = null,
        val to: Point? = null,
        val maxSpeed: Int? = null,
        val currSpeed: Int? = null,
        val avgSpeed: Int? = null,
        val avgSpeedWithMetrics: String? = null,
        val distance: Int? = null,
        val distanceWithMetrics: String? = null,
        val odometer: Int? = null,
        val course: Int? = null,
        val altitude: Int? = null,
        var formattedValue: String? = null,
        val timeDiff: Long? = 0,
        val latDiff: Double? = null,
        val lonDiff: Double? = null,
        val track: String? = null,
        val maxSpeedWithMetrics: String? = null,
        val limitWithMetrics: String? = null,
        var limit: Int? = null,
        var startedThisDay: Boolean? = null,
        var finishedThisDay: Boolean? = null,
        var childEvents: List<Event>? = null,
        var fuelInitialValue: Double? = null,
        var fuelFinalValue: Double? = null,
        var fuelConsumption: Double? = null,
        val filled: Double? = null // LLS filled value
) {
    /**
     * These are type codes for the type field: 0 to 3, 5 and 6, with -1 for a total; no code here
     * uses 4.
     */
    companion object {
        val STATE_PARKING = 0
        val STATE_TRIP = 1
        val STATE_LLS = 2
        val STATE_THEFT = 3
        val STATE_TOTAL = -1
        val STATE_SPEEDING = 5
        val FUEL_CONSUMPTION = 6
    }
}
