/*
 * Loads the units of the current monitoring mode, as GetAllUnits does, then runs them through
 * withStates. withStates reads the unit states once, sets each unit's hasCommands and
 * hasReportTemplates flags, and maps the unit to its state, or to null if none is known yet.
 * Because AppUnit uses identity equality, the map's keys are these same instances.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// The monitored units with their states
class GetUnitsWithStates @Inject constructor(
    private val itemRepository: ItemRepository,
    private val sessionRepository: SessionRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Map<AppUnit, UnitState?>, Nothing?>() {

    override suspend fun run() = right(
        itemRepository.getUnits(sessionRepository.isHostingMonitoringMode())
            .withStates(itemRepository, commandRepository, reportsRepository)
    )
}
