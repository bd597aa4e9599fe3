package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository

// Pairs each unit with its current state (null if none yet), marking whether it has commands and report templates
internal fun List<AppUnit>.withStates(
    itemRepository: ItemRepository,
    commandRepository: CommandRepository,
    reportsRepository: ReportsRepository
): Map<AppUnit, UnitState?> {
    val states = itemRepository.getUnitStates()
    return associateWith { unit ->
        unit.hasCommands = commandRepository.hasCommands(unit.id)
        unit.hasReportTemplates = reportsRepository.hasReportTemplates(unit.id)
        states[unit.id]
    }
}
