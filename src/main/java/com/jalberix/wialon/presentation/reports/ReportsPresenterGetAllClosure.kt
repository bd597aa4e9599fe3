/*
 * Chains three lookups, starting each only after the previous one succeeds, and stores every
 * result on the presenter, so selectRelevantTemplateAndItem finds all three lists filled. Any
 * failure stops the chain and goes to processLErrors.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.presentation.model.ItemModel
import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UnitExt
import com.jalberix.wialon.presentation.mapper.toPresentation

// Units, then groups, then templates; then the template and item to start with are selected
internal class ReportsPresenterGetAllClosure(
    private val presenter: ReportsPresenter,
    private val unitId: Long?,
    private val groupId: Long?,
    private val isRestored: Boolean
) : (Either<Failure, List<UnitExt>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UnitExt>>) {
        result.either(::fail, { units ->
            presenter.monitoringUnits = units.map { ItemModel(it.id, it.name, it.iconUrl) }
            presenter.getMonitoringGroups.execute { groupsResult ->
                groupsResult.either(::fail, { groups ->
                    presenter.monitoringGroups = groups.map { ItemModel(it.id, it.name, it.iconUrl, it.unitIds) }
                    presenter.getTemplates.execute { templatesResult ->
                        templatesResult.either(::fail, { templates ->
                            presenter.reportTemplates = templates.map { it.toPresentation() }
                            // If a later step fails, the lists stored by earlier steps stay in
                            // place.
                            presenter.selectRelevantTemplateAndItem(unitId, groupId, isRestored)
                        })
                    }
                })
            }
        })
    }

    /**
     * With no view attached, the failure is dropped without being shown.
     */
    private fun fail(failure: Failure) = presenter.ifViewAttached { presenter.processLErrors(it, failure) }
}
