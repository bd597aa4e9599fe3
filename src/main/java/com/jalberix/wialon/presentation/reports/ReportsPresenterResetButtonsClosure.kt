/*
 * Stateless singleton view action whose run only calls resetButtons on the view it receives.
 */
package com.jalberix.wialon.presentation.reports

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object ReportsPresenterResetButtonsClosure : MvpBasePresenter.ViewAction<ReportsContract.ContractView> {
    override fun run(view: ReportsContract.ContractView) = view.resetButtons()
}
