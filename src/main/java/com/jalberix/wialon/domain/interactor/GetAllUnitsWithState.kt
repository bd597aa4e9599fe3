/*
 * Unlike GetUnitsWithStates, this takes every unit from getAllUnits regardless of monitoring mode.
 * withStates reads all unit states once, sets each unit's hasCommands and hasReportTemplates
 * flags, and maps the unit to its state, or to null if it has none yet.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

// Every unit of the session with its state
class GetAllUnitsWithState @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Map<AppUnit, UnitState?>, Nothing?>() {

    override suspend fun run() =
        right(itemRepository.getAllUnits().withStates(itemRepository, commandRepository, reportsRepository))
}
