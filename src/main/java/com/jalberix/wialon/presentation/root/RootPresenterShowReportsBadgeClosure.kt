/*
 * When run, shows the reports badge through its owner closure's presenter and leaves the view
 * argument unused.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterShowReportsBadgeClosure(private val owner: RootPresenterReportReadyClosure)
    : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        owner.presenter.showBadge(BadgeType.REPORTS)
    }
}
