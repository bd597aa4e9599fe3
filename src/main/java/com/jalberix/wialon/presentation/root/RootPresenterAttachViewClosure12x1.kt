package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterAttachViewClosure12x1(private val closure: RootPresenterAttachViewClosure12) : MvpBasePresenter.ViewAction<RootContract.ContractView> {
    override fun run(view: RootContract.ContractView) {
        closure.presenter.appNavigator.goToAccountsListActiveLogin()
    }
}
