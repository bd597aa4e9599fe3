/*
 * A new notification makes an attached view run RootPresenterShowNotificationsBadgeClosure;
 * without a view nothing happens.
 */
package com.jalberix.wialon.presentation.root

internal class RootPresenterNewNotificationReceivedClosure(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterShowNotificationsBadgeClosure(this))
    }
}
