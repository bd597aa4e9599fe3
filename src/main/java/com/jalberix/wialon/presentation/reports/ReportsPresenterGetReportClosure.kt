/*
 * A failure goes to ReportsPresenterNoReportClosure, which hides the progress. A file path first
 * hides the progress, then goes to onReportReady, and only on an attached view.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.Either
import com.jalberix.wialon.domain.core.failure.Failure

internal class ReportsPresenterGetReportClosure(private val presenter: ReportsPresenter) : (Either<Failure, String>) -> Unit {
    override fun invoke(result: Either<Failure, String>) {
        result.either(ReportsPresenterNoReportClosure(presenter), { filePath ->
            presenter.ifViewAttached {
                it.showProgress(false)
                it.onReportReady(filePath)
            }
        })
    }
}
