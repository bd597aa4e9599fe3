/*
 * Serves a unit's track, its sensor readings and the choice of the one extra unit whose events are
 * followed. Every call goes through withTry with the session's current sid.
 */
package com.jalberix.wialon.data.repository.events

import com.jalberix.wialon.data.repository.BaseRepository
import com.jalberix.wialon.data.repository.item.ItemLocal
import com.jalberix.wialon.data.repository.item.toDomain
import com.jalberix.wialon.data.repository.session.SessionLocal
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.repository.EventsRepository

class EventsDataRepository(
    private val eventsRemote: EventsRemote,
    private val itemLocal: ItemLocal,
    private val sessionLocal: SessionLocal
) : BaseRepository(), EventsRepository {

    private var followedUnitId: Long? = null

    override fun getTrack(unitId: Long, from: Long, to: Long): List<Position> =
        withTry { eventsRemote.loadTrack(unitId, from, to, sessionLocal.sid).map { it.toDomain() } }

    /**
     * Example: following 7 after 5 unsubscribes 5 unless 5 is one of the session's units.
     * Following 5 again unsubscribes nothing, because 5 itself is subtracted.
     */
    override fun followUnitEvents(unitId: Long) = withTry {
        // the session's units keep their events
        eventsRemote.updateUnitsEvents(setOf(unitId), setOfNotNull(followedUnitId) - unitId - itemLocal.getAllUnits().map { it.id }.toSet(), sessionLocal.sid)
        followedUnitId = unitId
    }

    override fun getSensorsInfo(unitId: Long): List<Pair<String, String>> =
        withTry { eventsRemote.loadSensorsInfo(unitId, sessionLocal.sid) }
}
