package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.EventsRepository
import javax.inject.Inject

// Makes the session follow the events of the unit whose info is shown
class UnitInfoInitialization @Inject constructor(
    private val eventsRepository: EventsRepository
) : UseCase<Unit, Nothing?>() {
    private var unitId = 0L

    fun params(unitId: Long): UnitInfoInitialization {
        this.unitId = unitId
        return this
    }

    override suspend fun run() = right(eventsRepository.followUnitEvents(unitId))
}
