/*
 * Use case returning one unit's report settings: speeding type and optional speed limit.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

// The unit's report settings the history uses: speeding type to speed limit
class GetReportsSettings @Inject constructor(
    private val reportsRepository: ReportsRepository
) : UseCase<Pair<Int, Double?>, Nothing?>() {
    private var unitId: Long? = null

    fun params(unitId: Long): GetReportsSettings {
        this.unitId = unitId
        return this
    }

    /**
     * params must be called first. Otherwise unitId is null, the !! throws a NullPointerException,
     * and UseCase reports it as Left(ServerError).
     */
    override suspend fun run() = right(reportsRepository.getReportsSettings(unitId!!))
}
