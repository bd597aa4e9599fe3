package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository

// The monitored units with their states, each marked with whether it has commands and report templates
internal fun unitsWithStates(
    itemRepository: ItemRepository,
    commandRepository: CommandRepository,
    reportsRepository: ReportsRepository,
    sessionRepository: SessionRepository
): MutableMap<AppUnit?, UnitState?> {
    val states = itemRepository.getUnitStates()
    val result = LinkedHashMap<AppUnit?, UnitState?>()
    for (unit in itemRepository.getUnits(sessionRepository.isHostingMonitoringMode())) {
        unit.hasCommands = commandRepository.hasCommands(unit.id)
        unit.hasReportTemplates = reportsRepository.hasReportTemplates(unit.id)
        result[unit] = states[unit.id]
    }
    return result
}
