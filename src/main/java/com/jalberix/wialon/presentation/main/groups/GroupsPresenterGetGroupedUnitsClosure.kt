/*
 * Handles the grouped-units load. A failure only hides the progress indicator and leaves the shown
 * rows as they were. A success goes to the presenter's updateGroups.
 */
package com.jalberix.wialon.presentation.main.groups

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.AppUnit
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitState

internal class GroupsPresenterGetGroupedUnitsClosure(private val presenter: GroupsPresenter) :
    (Either<Failure, Map<Group, Map<AppUnit, UnitState?>>>) -> Unit {
    override fun invoke(result: Either<Failure, Map<Group, Map<AppUnit, UnitState?>>>) {
        result.either({ hideProgress() }, { presenter.updateGroups(it) })
    }

    private fun hideProgress() {
        // Mosby's getView() is null once detached, so a late failure is dropped.
        presenter.view?.showProgressBar(false)
    }
}
