/*
 * Once a report is shown, an attached view runs RootPresenterHideReportsBadgeClosure; otherwise
 * nothing happens.
 */
package com.jalberix.wialon.presentation.root

internal class RootPresenterReportShownClosure(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterHideReportsBadgeClosure(this))
    }
}
