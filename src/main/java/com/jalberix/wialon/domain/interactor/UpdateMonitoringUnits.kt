/*
 * Makes the monitored set match the checked units, in either the hosting list or the app's list.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.BatchRepository
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.SessionRepository
import javax.inject.Inject

// Monitors exactly the checked units (states: unit id to checked) in the hosting or the app's list
class UpdateMonitoringUnits @Inject constructor(
    private val itemRepository: ItemRepository,
    private val batchRepository: BatchRepository,
    private val session: SessionRepository
) : UseCase<Unit, Nothing?>() {
    /**
     * lateinit: executing before params throws UninitializedPropertyAccessException, which UseCase
     * returns as Left(ServerError).
     */
    private lateinit var states: Map<Long, Boolean>
    private var isHosting = false

    fun params(states: Map<Long, Boolean>, isHosting: Boolean): UpdateMonitoringUnits {
        this.states = states
        this.isHosting = isHosting
        return this
    }

    /**
     * Example: session units {1, 2} and states {1: true, 3: true, 2: false, 4: false} give
     * monitoringUnits [1, 3], addUnits [3] and removeUnits [2]. Unit 4 is unchecked and not in the
     * session, so it is ignored.
     */
    override suspend fun run(): Any {
        val sessionUnitIds = itemRepository.getUnits(isHosting).map { it.id }.toSet()
        val monitoringUnits = states.filterValues { it }.keys.toList()
        val addUnits = monitoringUnits.filter { it !in sessionUnitIds }
        val removeUnits = states.filter { !it.value && it.key in sessionUnitIds }.keys.toList()

        batchRepository.updateMonitoringUnits(
            session.getUserId(), addUnits, removeUnits, monitoringUnits, isHosting, session.sid
        )
        // The mode and stored ids are updated only after the batch call returns, so if it throws,
        // neither changes.
        session.setMonitoringMode(isHosting)
        session.updateMonitoringIds(monitoringUnits, isHosting)
        return right(Unit)
    }
}
