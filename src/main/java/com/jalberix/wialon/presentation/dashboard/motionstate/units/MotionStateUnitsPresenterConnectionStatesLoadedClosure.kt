/*
 * Handles the loaded connection states. A failure only hides the loader and leaves the list as it
 * was. A success hands the whole map, keyed by status, to showListOrNoData together with the
 * status this screen was opened for.
 */
package com.jalberix.wialon.presentation.dashboard.motionstate.units

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.UnitState
import com.jalberix.wialon.domain.interactor.dashboard.UnitStatus

internal class MotionStateUnitsPresenterConnectionStatesLoadedClosure(
    private val presenter: MotionStateUnitsPresenter,
    private val type: UnitStatus
) : (Either<Failure, Map<UnitStatus, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>>) -> Unit {
    override fun invoke(result: Either<Failure, Map<UnitStatus, List<MutableMap.MutableEntry<AppUnit?, UnitState?>>>>) {
        // Both branches go through the presenter, so nothing reaches the view once it has
        // detached.
        result.either({ presenter.ifViewAttached { it.toggleLoader(false) } }, { presenter.showListOrNoData(type, it) })
    }
}
