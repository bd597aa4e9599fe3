package com.jalberix.wialon.domain.repository

import com.jalberix.wialon.domain.entities.Position

/**
 * Server data about a single unit: its track, its followed events and its sensors.
 */
interface EventsRepository {
    // Positions of the unit's messages in [from, to] (seconds)
    fun getTrack(unitId: Long, from: Long, to: Long): List<Position>

    // The session follows this unit's events (and no longer those of the unit followed before)
    fun followUnitEvents(unitId: Long)

    // Current sensor values of the unit: title to value
    fun getSensorsInfo(unitId: Long): List<Pair<String, String>>
}
