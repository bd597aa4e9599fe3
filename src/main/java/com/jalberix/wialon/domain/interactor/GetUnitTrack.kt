/*
 * Use case returning a unit's positions between two times. It is open, so it can be subclassed.
 * Values set by params persist across runs, so one instance can repeat the same query.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.Position
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

// The unit's track in [timeFrom, timeTo] (seconds)
open class GetUnitTrack @Inject constructor(
    private val eventsRepository: EventsRepository
) : UseCase<List<Position>, Nothing?>() {
    /**
     * All three stay 0 if execute() runs without params.
     */
    private var unitId = 0L
    private var timeFrom = 0L
    private var timeTo = 0L

    fun params(unitId: Long, timeFrom: Long, timeTo: Long): GetUnitTrack {
        this.unitId = unitId
        this.timeFrom = timeFrom
        this.timeTo = timeTo
        return this
    }

    override suspend fun run() = right(eventsRepository.getTrack(unitId, timeFrom, timeTo))
}
