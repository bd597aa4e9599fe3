/*
 * Predicate that is true for a unit event to be treated as out of the day window, so callers can
 * filter it out; trip, parking and fuel consumption events are never flagged, whatever their
 * times.
 */
package com.jalberix.wialon.data.repository.history

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.domain.entities.UnitEvent

// True for events starting outside [ourFrom, ourTo], except trips, parkings and fuel consumption.
internal class HistoryDataRepositoryRemoveOutOfDayEventsClosure (private val ourFrom : Long, private val ourTo : Long) : (UnitEvent) -> Boolean {
    override operator fun invoke(it : UnitEvent) : Boolean {
        // A missing start time falls back to the window bounds, which makes both comparisons
        // false, so such an event is never flagged.
        val from = it.from?.timeSec ?: ourFrom
        val to = it.from?.timeSec ?: ourTo

        if (from < ourFrom && (it.type != Event.STATE_TRIP && it.type != Event.STATE_PARKING && it.type != Event.FUEL_CONSUMPTION)
                || (to > ourTo && (it.type != Event.STATE_TRIP && it.type != Event.STATE_PARKING && it.type != Event.FUEL_CONSUMPTION))) {
            return true
        }

        return false
    }
}
