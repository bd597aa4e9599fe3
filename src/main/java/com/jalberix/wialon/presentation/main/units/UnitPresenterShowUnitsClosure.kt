/*
 * Converts each unit and its possibly null state into a presentation model and, if a view is
 * attached, delivers the whole list through onUnitsLoaded. It reaches the presenter through the
 * owning update closure.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class UnitPresenterShowUnitsClosure(
    private val owner: UnitPresenterUpdateUnitClosure
) : (Map<AppUnit, UnitState?>) -> Unit {
    override fun invoke(units: Map<AppUnit, UnitState?>) {
        owner.presenter.ifViewAttached {
            it.onUnitsLoaded(units.map { entry -> entry.key.toPresentation(entry.value) })
        }
    }
}
