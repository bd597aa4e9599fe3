/*
 * Takes a map of units to nullable states. A failure is dropped, and a success goes to
 * UnitPresenterShowUnitsClosure, which is built with this closure so it can reach presenter.
 */
package com.jalberix.wialon.presentation.main.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState

internal class UnitPresenterUpdateUnitClosure(internal val presenter: UnitPresenter) : (Either<Failure, Map<AppUnit, UnitState?>>) -> Unit {
    override fun invoke(result: Either<Failure, Map<AppUnit, UnitState?>>) {
        result.either({}, UnitPresenterShowUnitsClosure(this))
    }
}
