package com.jalberix.wialon.presentation.root

import com.hannesdorfmann.mosby3.mvp.MvpBasePresenter

internal class RootPresenterAttachViewClosure6x1(private val owner: RootPresenterAttachViewClosure6)
    : MvpBasePresenter.ViewAction<RootContract.ContractView> {

    override fun run(view: RootContract.ContractView) {
        owner.presenter.hideBadge(BadgeType.REPORTS)
    }
}
