/*
 * Whatever the failure, an attached view only gets its progress hidden, through
 * ReportsPresenterHideProgressClosure.
 */
package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure

class ReportsPresenterNoReportClosure(private val presenter: ReportsPresenter) : (Failure) -> Unit {
    override fun invoke(failure: Failure) {
        presenter.ifViewAttached(ReportsPresenterHideProgressClosure)
    }
}
