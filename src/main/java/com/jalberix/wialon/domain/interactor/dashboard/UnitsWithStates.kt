package com.jalberix.wialon.domain.interactor.dashboard

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.interactor.withStates
import com.jalberix.wialon.domain.repository.CommandRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import com.jalberix.wialon.domain.repository.SessionRepository

// The monitored units paired with their states, as the entries the dashboard presenters take
internal fun unitsWithStates(
    itemRepository: ItemRepository,
    commandRepository: CommandRepository,
    reportsRepository: ReportsRepository,
    sessionRepository: SessionRepository
): MutableSet<MutableMap.MutableEntry<AppUnit?, UnitState?>> = LinkedHashMap<AppUnit?, UnitState?>(
    itemRepository.getUnits(sessionRepository.isHostingMonitoringMode())
        .withStates(itemRepository, commandRepository, reportsRepository)
).entries
