package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// The report is executed: its file is taken next, while the screen is there to show it (else it waits for the screen)
internal class ReportsPresenterReportExecutedClosure(private val presenter: ReportsPresenter) : (Either<Failure, Unit>) -> Unit {
    override fun invoke(result: Either<Failure, Unit>) {
        // On failure, the progress hides before the errors are processed. On success, the file is
        // fetched only while attached.
        result.either({ failure ->
            presenter.ifViewAttached {
                it.showProgress(false)
                presenter.processLErrors(it, failure)
            }
        }, { presenter.ifViewAttached { presenter.getReport() } })
    }
}
