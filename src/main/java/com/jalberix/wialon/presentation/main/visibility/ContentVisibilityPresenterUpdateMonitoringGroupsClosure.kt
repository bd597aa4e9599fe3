/*
 * Ends the monitoring groups update. Whenever a view is present, the progress bar is hidden on
 * either outcome; a failure just leaves the screen open.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// The chosen items are monitored now: the screen closes
internal class ContentVisibilityPresenterUpdateMonitoringGroupsClosure(private val presenter: ContentVisibilityPresenter) :
    (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        val view = presenter.view ?: return
        view.showProgressBar(false)
        result.either({}, { view.onBackPressed() })
    }
}
