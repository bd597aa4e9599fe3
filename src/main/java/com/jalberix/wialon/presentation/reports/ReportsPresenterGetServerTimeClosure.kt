/*
 * On success, an attached view gets the server time, and the presenter goes on to getAll with the
 * same ids and restored flag. A failure ends the chain after error handling.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure
import com.jalberix.wialon.domain.entities.ServerTime

internal class ReportsPresenterGetServerTimeClosure(
    private val presenter: ReportsPresenter,
    private val isRestored: Boolean,
    private val unitId: Long?,
    private val groupId: Long?
) : (Either<Failure, ServerTime>) -> Unit {
    override fun invoke(result: Either<Failure, ServerTime>) {
        result.either({ failure -> presenter.ifViewAttached { presenter.processLErrors(it, failure) } }, { serverTime ->
            presenter.ifViewAttached { it.onServerTimeLoaded(serverTime) }
            // getAll runs even when no view is attached, since only the time display is guarded.
            presenter.getAll(unitId, groupId, isRestored)
        })
    }
}
