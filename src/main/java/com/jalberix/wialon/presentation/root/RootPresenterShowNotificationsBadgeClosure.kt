/*
 * When run, shows the notifications badge through the presenter of its owning closure rather than
 * by calling the view it receives.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterShowNotificationsBadgeClosure(private val owner: RootPresenterNewNotificationReceivedClosure)
    : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        owner.presenter.showBadge(BadgeType.NOTIFICATIONS)
    }

}
