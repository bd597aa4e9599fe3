/*
 * Sorts the entries returned by unitsWithStates into two lists keyed ONLINE and OFFLINE. Each
 * entry pairs a unit with its state, and only the unit's connectionStatus decides the group.
 */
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

// The monitored units split into ONLINE (connected to the server now) and OFFLINE
class GetDashboardConnectionStates @Inject constructor(
    private val itemRepository: ItemRepository,
    private val commandRepository: CommandRepository,
    private val reportsRepository: ReportsRepository,
    private val sessionRepository: SessionRepository
) : UseCase<Map<UnitStatus, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>, Nothing?>() {

    override suspend fun run(): Any {
        val units = unitsWithStates(itemRepository, commandRepository, reportsRepository, sessionRepository)
        // Both keys are always present, ONLINE first, even when a list is empty. A unit is online
        // only when connectionStatus equals 1; 0, any other value or a null unit goes to OFFLINE,
        // so each entry lands in exactly one list.
        return right(listOf(UnitStatus.ONLINE, UnitStatus.OFFLINE).associateWith { status ->
            units.filter { (if (it.key?.connectionStatus == 1) UnitStatus.ONLINE else UnitStatus.OFFLINE) == status }
        })
    }
}
