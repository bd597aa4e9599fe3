/*
 * Turns the loaded map of units and their states (a state may be null) into presentation models,
 * sorts them with unitNaturalOrderSort and hands them to the view. The progress bar is hidden on
 * both success and failure. A failure keeps the current list.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.mapper.toPresentation
import com.jalberix.wialon.presentation.mapper.unitNaturalOrderSort

internal class UnitsListPresenterGetUnitsClosure(private val presenter: UnitsListPresenter) :
    (Either<Failure, Map<AppUnit, UnitState?>>) -> Unit {
    override fun invoke(result: Either<Failure, Map<AppUnit, UnitState?>>) {
        result.either({ presenter.ifViewAttached { it.showProgressBar(false) } }, { units ->
            val models = units.map { (unit, state) -> unit.toPresentation(state) }.unitNaturalOrderSort()
            presenter.ifViewAttached {
                it.showProgressBar(false)
                it.onUnitsLoaded(models)
            }
        })
    }
}
