package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterAttachViewClosure5x1(private val owner: RootPresenterAttachViewClosure5)
    : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        owner.presenter.showBadge(BadgeType.REPORTS)
    }
}
