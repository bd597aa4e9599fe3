/*
 * View action that ignores its view argument and opens the accounts list with active login through
 * the navigator of the presenter held by RootPresenterSessionExpiredClosure.
 */
package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterGoToAccountsListClosure(private val closure: RootPresenterSessionExpiredClosure) : MvpBasePresenter.ViewAction<RootContract.ContractView> {
    override fun run(view: RootContract.ContractView) {
        closure.presenter.appNavigator.goToAccountsListActiveLogin()
    }
}
