package com.jalberix.wialon.presentation.reports

import com.jalberix.wialon.domain.core.failure.Failure

class ReportsPresenterGetReportClosure1x1(private val presenter: ReportsPresenter) : (Failure) -> Unit {
    override fun invoke(p1: Failure) {
        presenter.ifViewAttached(ReportsPresenterGetReportClosure1x1x1)
    }
}
