/*
 * Checks that the closure built for the day from 1000 to 2000, used with filterNot, drops events
 * outside the day except trips and parkings.
 */
package com.jalberix.wialon.data

import com.jalberix.wialon.data.model.Event
import com.jalberix.wialon.data.repository.history.HistoryDataRepositoryRemoveOutOfDayEventsClosure
import com.jalberix.wialon.domain.entities.Point
import com.jalberix.wialon.domain.entities.UnitEvent
import org.junit.Assert.assertEquals
import org.junit.Test

class HistoryDataRepositoryRemoveOutOfDayEventsClosureTest {
    private fun event(type: Int, from: Long) = UnitEvent(type = type, from = Point(from, 0.0, 0.0))

    @Test
    fun eventsOutsideTheDayAreDroppedButTripsAndParkingsStay() {
        val events = listOf(
            event(Event.STATE_LLS, 500), event(Event.STATE_LLS, 1500), event(Event.STATE_SPEEDING, 2500),
            event(Event.STATE_TRIP, 500), event(Event.STATE_PARKING, 2500)
        )
        // Of the LLS events at 500 and 1500, only the one at 1500 stays, and the speeding at 2500
        // goes. The trip at 500 and the parking at 2500 stay although they lie outside the day,
        // and filterNot keeps the original order.
        val kept = events.filterNot(HistoryDataRepositoryRemoveOutOfDayEventsClosure(1000, 2000))
        assertEquals(listOf(Event.STATE_LLS to 1500L, Event.STATE_TRIP to 500L, Event.STATE_PARKING to 2500L), kept.map { it.type to it.from!!.timeSec })
    }
}
