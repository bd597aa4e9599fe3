/*
 * Handles the one-off unit load. A failure is ignored. A success is mapped, together with its
 * state, to a UnitModel and sent to the view's onUpdateUnit, but only while a view is attached.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.presentation.mapper.toPresentation

internal class UnitPresenterGetUnitClosure(private val presenter: UnitPresenter) : (Either<Failure, Pair<AppUnit, UnitState?>>) -> Unit {
    override fun invoke(result: Either<Failure, Pair<AppUnit, UnitState?>>) {
        result.either({}, { (unit, state) -> presenter.ifViewAttached { it.onUpdateUnit(unit.toPresentation(state)) } })
    }
}
