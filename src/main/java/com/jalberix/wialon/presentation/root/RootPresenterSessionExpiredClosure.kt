/*
 * On session expiry, an attached view runs RootPresenterGoToAccountsListClosure; otherwise nothing
 * happens.
 */
package com.jalberix.wialon.presentation.root

internal class RootPresenterSessionExpiredClosure(internal val presenter: RootPresenter) : () -> Unit {
    override fun invoke() {
        presenter.ifViewAttached(RootPresenterGoToAccountsListClosure(this))
    }
}
