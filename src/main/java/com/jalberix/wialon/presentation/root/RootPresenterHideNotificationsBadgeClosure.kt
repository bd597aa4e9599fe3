/*
 * When run, hides the notifications badge through the presenter held by its owner closure and
 * ignores the view passed to run.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterHideNotificationsBadgeClosure(private val owner: RootPresenterAllNotificationsReadClosure)
    : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        owner.presenter.hideBadge(BadgeType.NOTIFICATIONS)
    }

}
