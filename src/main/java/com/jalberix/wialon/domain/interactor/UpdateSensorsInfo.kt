/*
 * Returns a unit's current sensor values as title-value pairs.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

// The unit's current sensor values: title to value
class UpdateSensorsInfo @Inject constructor(
    private val eventsRepository: EventsRepository
) : UseCase<List<Pair<String, String>>, Nothing?>() {
    /**
     * Stays 0 if params is not called before execute().
     */
    private var unitId = 0L

    fun params(unitId: Long): UpdateSensorsInfo {
        this.unitId = unitId
        return this
    }

    override suspend fun run() = right(eventsRepository.getSensorsInfo(unitId))
}
