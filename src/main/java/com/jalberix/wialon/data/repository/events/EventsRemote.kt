package com.jalberix.wialon.data.repository.events

import com.jalberix.wialon.data.model.PositionData

interface EventsRemote {

    /** Positions of the unit's messages in [from, to] (seconds): the track. */
    fun loadTrack(unitId: Long, from: Long, to: Long, sid: String): List<PositionData>

    /** Current sensor, ignition and fuel values of the unit (unit/get_events): title to value. */
    fun loadSensorsInfo(unitId: Long, sid: String): List<Pair<String, String>>

    /** events/update_units: the units whose events the session follows. */
    fun updateUnitsEvents(subscribe: Set<Long>, unsubscribe: Set<Long>, sid: String)
}
