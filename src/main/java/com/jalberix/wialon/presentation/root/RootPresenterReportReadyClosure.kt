/*
 * A ready report makes an attached view run RootPresenterShowReportsBadgeClosure; otherwise
 * nothing happens.
 */
package com.jalberix.wialon.presentation.root

internal class RootPresenterReportReadyClosure(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterShowReportsBadgeClosure(this))
    }
}
