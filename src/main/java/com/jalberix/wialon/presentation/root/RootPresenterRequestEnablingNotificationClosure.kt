/*
 * Stateless view action, shared as a single object, that asks the given root view to request
 * enabling notifications.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal object RootPresenterRequestEnablingNotificationClosure : MvpBasePresenter.ViewAction<RootContract.ContractView> {
    override fun run(view: RootContract.ContractView) {
        view.requestEnablingNotification()
    }
}
