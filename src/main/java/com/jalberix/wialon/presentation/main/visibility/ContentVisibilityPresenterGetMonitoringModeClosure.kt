/*
 * Routes the monitoring mode result to the visibility screen. Without a view nothing happens; a
 * failure reports the mode as not found, and success passes the boolean on.
 */
package com.jalberix.wialon.presentation.main.visibility

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// ContentVisibilityPresenter is a mosby MvpBasePresenter: its view is reached through getView()
internal class ContentVisibilityPresenterGetMonitoringModeClosure(private val presenter: ContentVisibilityPresenter) :
    (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        val view = presenter.view ?: return
        result.either({ view.onMonitoringModeNotFound() }, { isHosting -> view.onMonitoringModeLoaded(isHosting) })
    }
}
