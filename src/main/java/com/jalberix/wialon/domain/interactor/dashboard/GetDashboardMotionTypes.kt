package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The monitored units grouped by motion state: every motion status is a key, maybe with no units
class GetDashboardMotionTypes @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Map<UnitStatus, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>, Nothing?>() {

    override suspend fun run(): Any {
        val units = unitsWithStates(itemRepository, commandRepository, reportsRepository, sessionRepository)
        return right(listOf(UnitStatus.MOVING, UnitStatus.STOPPED, UnitStatus.PARKED, UnitStatus.NO_DATA)
            .associateWith { status -> units.filter { motionStatus(it.value) == status } })
    }

    // Wialon state 1 is a trip, 0 a parking; a parking with ignition on is a stop
    private fun motionStatus(state: UnitState?) = when (state?.state) {
        1 -> UnitStatus.MOVING
        0 -> if (state.ignition == 1) UnitStatus.STOPPED else UnitStatus.PARKED
        else -> UnitStatus.NO_DATA
    }
}
