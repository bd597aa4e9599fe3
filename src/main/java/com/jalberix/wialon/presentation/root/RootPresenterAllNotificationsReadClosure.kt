/*
 * Once all notifications are read, an attached view runs
 * RootPresenterHideNotificationsBadgeClosure; without a view nothing happens.
 */
package com.jalberix.wialon.presentation.root

internal class RootPresenterAllNotificationsReadClosure(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterHideNotificationsBadgeClosure(this))
    }
}
