/*
 * Use case loading a unit's history events for a time window.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.UnitEvent
import com.jalberix.wialon.domain.repository.HistoryRepository
import javax.inject.Inject

// The unit's history events in [from, to] (seconds); reportsSettings from GetReportsSettings
class LoadHistoryEvents @Inject constructor(
    private val historyRepository: HistoryRepository
) : UseCase<List<UnitEvent>, Nothing?>() {
    private var unitId = 0L
    private var from = 0L
    private var to = 0L
    /**
     * Stays null until params runs. run() dereferences it with !!, so executing before params ends
     * as Left(ServerError).
     */
    private var reportsSettings: Pair<Int, Double?>? = null

    /**
     * reportsSettings is the pair GetReportsSettings returns for the same unit. Its first element
     * is passed on as the speeding type and its second, possibly null, as the speed limit.
     */
    fun params(unitId: Long, from: Long, to: Long, reportsSettings: Pair<Int, Double?>): LoadHistoryEvents {
        this.unitId = unitId
        this.from = from
        this.to = to
        this.reportsSettings = reportsSettings
        return this
    }

    override suspend fun run() = right(
        historyRepository.loadHistory(unitId, from, to, reportsSettings!!.first, reportsSettings!!.second)
    )
}
