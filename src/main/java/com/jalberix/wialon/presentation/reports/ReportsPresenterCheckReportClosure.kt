package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

// A report still executing shows its progress; otherwise a finished one is offered
internal class ReportsPresenterCheckReportClosure(private val presenter: ReportsPresenter) : (Either<Failure, Boolean>) -> Unit {
    override fun invoke(result: Either<Failure, Boolean>) {
        // A failed check is dropped: no progress is shown and nothing is fetched.
        result.either({}, { isExecuting ->
            if (isExecuting) presenter.ifViewAttached { it.showProgress(true) } else presenter.getReport()
        })
    }
}
