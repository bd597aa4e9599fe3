/*
 * Loads one unit, marks whether it has report templates, and pairs it with its current state.
 */
package com.jalberix.wialon.domain.interactor

import com.jalberix.wialon.domain.core.UseCase
import com.jalberix.wialon.domain.core.right
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.repository.ItemRepository
import com.jalberix.wialon.domain.repository.ReportsRepository
import javax.inject.Inject

class GetUnitWithState @Inject constructor(
    private val itemRepository: ItemRepository,
    private val reportsRepository: ReportsRepository
) : UseCase<Pair<AppUnit, UnitState?>, Nothing?>() {
    private var unitId: Long? = null

    fun params(unitId: Long): GetUnitWithState {
        this.unitId = unitId
        return this
    }

    override suspend fun run(): Any {
        // Two !! checks: a missing params call or a unit the repository cannot find both end as
        // Left(ServerError).
        val unit = itemRepository.getUnit(unitId!!)!!
        // Only the report flag is set here; hasCommands is left as the repository returned it.
        unit.hasReportTemplates = reportsRepository.hasReportTemplates(unit.id)
        return right(unit to itemRepository.getUnitState(unit.id))
    }
}
