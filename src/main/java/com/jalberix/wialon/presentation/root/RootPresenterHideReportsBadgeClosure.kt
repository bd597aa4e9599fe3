/*
 * When run, hides the reports badge through its owner closure's presenter and leaves the view
 * argument unused.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterHideReportsBadgeClosure(private val owner: RootPresenterReportShownClosure)
    : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        owner.presenter.hideBadge(BadgeType.REPORTS)
    }
}
