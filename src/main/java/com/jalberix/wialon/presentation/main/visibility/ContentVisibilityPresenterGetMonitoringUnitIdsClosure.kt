/*
 * Passes successfully loaded unit ids to the view through
 * ContentVisibilityPresenterShowMonitoringUnitIdsClosure; a failure, or a null view when detached,
 * means nothing is shown.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class ContentVisibilityPresenterGetMonitoringUnitIdsClosure(private val presenter: ContentVisibilityPresenter) :
    (Either<Failure, List<Long>>) -> Unit {
    override fun invoke(result: Either<Failure, List<Long>>) {
        result.either({}, ::show)
    }

    private fun show(ids: List<Long>) {
        presenter.view?.let { ContentVisibilityPresenterShowMonitoringUnitIdsClosure(ids).run(it) }
    }
}
