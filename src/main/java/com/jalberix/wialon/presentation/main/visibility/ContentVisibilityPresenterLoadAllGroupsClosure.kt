/*
 * Handles loaded groups. A failure only hides the progress bar, and a success converts each Group
 * into a UnitGroup and runs the show-all-groups action on the view.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.Group
import com.jalberix.wialon.domain.entities.UnitGroup

internal class ContentVisibilityPresenterLoadAllGroupsClosure(private val presenter: ContentVisibilityPresenter) :
    (Either<Failure, List<Group>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Group>>) {
        // Checked before the result, so with no view attached even a failure does nothing.
        val view = presenter.view ?: return
        result.either({ view.showProgressBar(false) }, { groups ->
            ContentVisibilityPresenterShowAllGroupsClosure(groups.map { UnitGroup(it.id, it.name, it.iconUrl, it.unitIds) }).run(view)
        })
    }
}
