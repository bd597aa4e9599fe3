/*
 * Handles loaded units. A failure only hides the progress bar, and a success hands the list
 * unchanged to ContentVisibilityPresenterShowAllUnitsClosure on the view.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.UnitExt

internal class ContentVisibilityPresenterLoadAllUnitsClosure(private val presenter: ContentVisibilityPresenter) :
    (Either<Failure, List<UnitExt>>) -> Unit {
    override fun invoke(result: Either<Failure, List<UnitExt>>) {
        // With no view attached the result is dropped, whichever way it went.
        val view = presenter.view ?: return
        result.either({ view.showProgressBar(false) }, { ContentVisibilityPresenterShowAllUnitsClosure(it).run(view) })
    }
}
