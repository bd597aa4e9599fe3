package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

// No finished report to show
internal object ReportsPresenterGetReportClosure1x1x1 : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.showProgress(false)
}
