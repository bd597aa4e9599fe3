/*
 * Singleton view action that hides the progress; ReportsPresenterNoReportClosure runs it when
 * getting the report fails.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

// No finished report to show
internal object ReportsPresenterHideProgressClosure : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.showProgress(false)
}
